/*
 * Holds one short keyframe clip for a part named "Head", built once into a static definition when
 * the class initialises. Four rotation keys jerk the head through growing angles by 0.125 of the
 * 0.1667 length. The position and scale channels each hold one constant key.
 */
package mod.lixyy.thechaos.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class Err555ModelAnimation {
	/**
	 * The keys are spaced 0.0417 apart, so the last one lands at 0.125 and nothing new happens in
	 * the final 0.0417. The third rotation axis goes from 0 to -17.5, then 35.8159, then 20.2380.
	 * "Head" is matched by name and must equal the part name in the model that plays the clip.
	 */
	public static final AnimationDefinition err555head = AnimationDefinition.Builder.m_232275_(0.1667f).m_232274_()
			.m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
					new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f),
							AnimationChannel.Interpolations.f_232229_),
					new Keyframe(0.0417f, KeyframeAnimations.m_253186_(0.0f, -7.5f, -17.5f),
							AnimationChannel.Interpolations.f_232229_),
					new Keyframe(0.0833f, KeyframeAnimations.m_253186_(24.1664f, 2.0294f, 35.8159f),
							AnimationChannel.Interpolations.f_232229_),
					new Keyframe(0.1250f, KeyframeAnimations.m_253186_(-34.5822f, -5.9438f, 20.2380f),
							AnimationChannel.Interpolations.f_232229_)))
			.m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
					new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f),
							AnimationChannel.Interpolations.f_232229_)))
			.m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232252_,
					new Keyframe(0.0f, KeyframeAnimations.m_253004_(1.0d, 1.0d, 1.0d),
							AnimationChannel.Interpolations.f_232229_)))
			.m_232282_();
}
