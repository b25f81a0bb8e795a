/*
 * Defines one 0.25-long keyframe clip, jumpscare, for a part named "Head", stored in a static
 * field built when the class initialises. Rotation and scale both change over the clip, while
 * position holds a single constant key.
 */
package mod.lixyy.thechaos.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class err555modelangryAnimation {
	/**
	 * Rotation keys fall every 0.0833, and the last lands exactly at the 0.25 length. On the third
	 * axis the head whips from -32.5 to 33.0471, then settles at -7.5210. The scale channel rises
	 * from 1,1,1 to 1.3,1.1,1 at the midpoint 0.125, then returns to 1,1,1 at the end. This widens
	 * the first axis most while leaving the third unchanged.
	 */
	public static final AnimationDefinition jumpscare = AnimationDefinition.Builder.m_232275_(0.25f).m_232274_()
			.m_232279_("Head",
					new AnimationChannel(AnimationChannel.Targets.f_232251_,
							new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f),
									AnimationChannel.Interpolations.f_232229_),
							new Keyframe(0.0833f, KeyframeAnimations.m_253186_(12.5f, 0.0f, -32.5f),
									AnimationChannel.Interpolations.f_232229_),
							new Keyframe(0.1667f, KeyframeAnimations.m_253186_(4.8026f, -6.8180f, 33.0471f),
									AnimationChannel.Interpolations.f_232229_),
							new Keyframe(0.2500f, KeyframeAnimations.m_253186_(-2.2659f, 1.0562f, -7.5210f),
									AnimationChannel.Interpolations.f_232229_)))
			.m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
					new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f),
							AnimationChannel.Interpolations.f_232229_)))
			.m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232252_,
					new Keyframe(0f, KeyframeAnimations.m_253004_(1.0d, 1.0d, 1.0d),
							AnimationChannel.Interpolations.f_232229_),
					new Keyframe(0.1250f, KeyframeAnimations.m_253004_(1.3000f, 1.1000f, 1.0d),
							AnimationChannel.Interpolations.f_232229_),
					new Keyframe(0.2500f, KeyframeAnimations.m_253004_(1.0d, 1.0d, 1.0d),
							AnimationChannel.Interpolations.f_232229_)))
			.m_232282_();
}
