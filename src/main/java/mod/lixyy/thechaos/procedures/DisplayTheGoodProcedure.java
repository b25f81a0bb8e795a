/*
 * Finds a TheGoodEntity near the point (x, y, z) and returns it, or returns null when no such
 * entity is inside the search box.
 */
package mod.lixyy.thechaos.procedures;

import java.util.Comparator;
import java.util.List;

import mod.lixyy.thechaos.entity.TheGoodEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DisplayTheGoodProcedure {
	public static Entity execute(LevelAccessor world, double x, double y, double z) {
		Entity mobdisplay2 = null;
		Vec3 _center = new Vec3(x, y, z);
		// The box is grown by 4999.5 from the single point, and the filter e -> true keeps every
		// entity in it. The list is sorted before the loop, so the first TheGoodEntity met is the
		// one with the smallest m_20238_ value against the center, and the break stops there.
		for (Entity entityiterator : world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(4999.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList()) {
			if (entityiterator instanceof TheGoodEntity) {
				mobdisplay2 = entityiterator;
				break;
			}
		}
		return mobdisplay2;
	}
}
