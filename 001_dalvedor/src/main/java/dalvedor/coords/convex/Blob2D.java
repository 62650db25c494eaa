/*
 * Builds a polygon from randomly scattered vertices around a center and passes them to the
 * Polygon2D constructor. A null Random is replaced by a fresh unseeded one.
 */
package dalvedor.coords.convex;

import java.util.Random;

import dalvedor.coords.Vector2D;

/**
 * A convex polygon with a certain base point.
 */
public class Blob2D extends Polygon2D {

	private static Vector2D[] randomize(Vector2D center, double radius, Random random) {
		if (random == null) {
			random = new Random();
		}
		// Vertex count grows with the radius. For example, radius 3.7 gives (int) 3.7 + 5 = 8
		// vertices.
		int num = (int) radius + 5;
		Vector2D[] vertices = new Vector2D[num];
		for (int i = 0; i < num; ++i) {
			// Each offset coordinate lies in [-radius, radius), so vertices fall in a square
			// around the center.
			Vector2D delta = new Vector2D(random.nextDouble() - 0.5, random.nextDouble() - 0.5).
					scalarMultiply(2.0 * radius);
			vertices[i] = center.add(delta);
		}
		return vertices;
	}

	public Blob2D(Vector2D center, double radius, Random random) {
		super(randomize(center, radius, random));
	}

	public Blob2D(Vector2D center, double radius) {
		this(center, radius, null);
	}
}
