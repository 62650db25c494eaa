package dalvedor.gui.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dalvedor.coords.Vector2D;
import dalvedor.simulation.sim3D.StaticObject3D;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;
import org.junit.Test;

/** L18: the camera projects points of the scene. */
public class CameraTest {

	@Test
	public void projectsPoints() {
		// looking along x at the origin from 10 behind it, focal length 2
		Camera camera = new Camera(new StaticObject3D(Vector3D.ZERO, Rotation.IDENTITY), 0, 0, 2, 10);
		// The point is 10 deep and the focal length is 2, so 5 * 2 / 10 = 1.
		Vector2D p = camera.getPointPosition(new Vector3D(0, 5, 5));
		assertEquals(1, p.getX(), 1e-12);
		assertEquals(1, p.getY(), 1e-12);
		// x = -9 is only 1 in front of the camera, nearer than the focal plane at x = -8.
		assertNull(camera.getPointPosition(new Vector3D(-9, 0, 0)));
		// the segment crosses the focal plane a quarter of the way from its first end
		Vector2D cut = camera.getIntersection(new Vector3D(-7, 4, 0), new Vector3D(-11, 0, 0));
		// The segment meets x = -8 at (-8, 3, 0), at depth 2, so 3 * 2 / 2 = 3.
		assertEquals(3, cut.getX(), 1e-12);
		// turned a quarter, it looks along y from (0, -10, 0) with its right side towards -x
		camera.rotate(new Vector2D(Math.PI / 2, 0));
		// The point is 10 deep and 5 to the right, so 5 * 2 / 10 = 1.
		assertEquals(1, camera.getPointPosition(new Vector3D(-5, 0, 0)).getX(), 1e-12);
	}
}
