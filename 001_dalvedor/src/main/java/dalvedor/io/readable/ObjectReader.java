/*
 * Base for readers that build one object of type E from the titled, space-separated lines of
 * ReadableInputStream. A subclass implements readObject, which must store its result in the object
 * field. read requires that field to be empty beforehand and set afterwards, then returns it and
 * clears it so the same reader can read the next object. The helpers parse vectors, angles and
 * orientations from the current line, and each Ln variant requires a line starting with the given
 * title and then ends that line.
 */
package dalvedor.io.readable;

import java.io.IOException;
import java.io.InputStream;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.VectorUtils;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

/**
 * Reads object
 */
public abstract class ObjectReader<E> extends ReadableInputStream {
	protected E object = null;

	/**
	 * Creates from input stream.
	 * @param input Input stream.
	 * @throws IOException
	 */
	public ObjectReader(InputStream input) throws IOException {
		super(input);
	}

	protected Vector2D readVector2D() throws IOException {
		double x = readDouble();
		double y = readDouble();
		return new Vector2D(x, y);
	}

	protected Vector2D readVector2DLn(String title) throws IOException {
		startLine(title);
		Vector2D result = readVector2D();
		endLine();
		return result;
	}

	protected Vector3D readVector3D() throws IOException {
		double x = readDouble();
		double y = readDouble();
		double z = readDouble();
		return new Vector3D(x, y, z);
	}

	protected Vector3D readVector3DLn(String title) throws IOException {
		startLine(title);
		Vector3D result = readVector3D();
		endLine();
		return result;
	}

	protected double readAngle() throws IOException {
		// Values in the file are degrees: 90 gives Math.PI / 2 and 180 gives Math.PI.
		return Math.PI * readDouble() / 180.0;
	}

	protected double readAngleLn(String title) throws IOException {
		startLine(title);
		double angle = readAngle();
		endLine();
		return angle;
	}

	protected Rotation2D readOrientation2D() throws IOException {
		// The compass letter is matched case-insensitively, so "n" and "N" both give (0, 1).
		String base = readString().toUpperCase();
		Rotation2D baseRot;
		if (base.equals("N"))
			baseRot = new Rotation2D(new Vector2D(0, 1));
		else if (base.equals("E"))
			baseRot = new Rotation2D(new Vector2D(1, 0));
		else if (base.equals("S"))
			baseRot = new Rotation2D(new Vector2D(0, -1));
		else if (base.equals("W"))
			baseRot = new Rotation2D(new Vector2D(-1, 0));
		else
			throw wrongField(base);
		// Every remaining token on the line is an angle applied in turn, so a line like "heading E
		// 90 -45" starts from (1, 0) and applies 90 and then -45 degrees.
		while(!isLineEnd()) {
			double angle = readAngle();
			baseRot = baseRot.applyTo(new Rotation2D(angle));
		}
		return baseRot;
	}

	protected Rotation2D readOrientation2DLn(String title) throws IOException {
		startLine(title);
		Rotation2D rotation = readOrientation2D();
		endLine();
		return rotation;
	}

	protected Rotation readOrientation3D() throws IOException {
		// Unlike the 2D form, the base name is case-sensitive.
		String base = readString();
		Rotation baseRot;
		if (base.equals("fru"))
			baseRot = VectorUtils.orientation3DFRU();
		else if (base.equals("ful"))
			baseRot = VectorUtils.orientation3DFUL();
		else if (base.equals("fdr"))
			baseRot = VectorUtils.orientation3DFDR();
		else if (base.equals("blu"))
			baseRot = VectorUtils.orientation3DBLU();
		else
			throw wrongField(base);
		// The remaining tokens come in name-and-angle pairs. A name with no angle after it fails
		// in readAngle with "Line ended.", and an unknown name is reported only after its angle
		// has been parsed.
		while(!isLineEnd()) {
			String rot = readString();
			double angle = readAngle();
			if (rot.equals("fr"))
				baseRot = VectorUtils.rotateFR(baseRot, angle);
			else if (rot.equals("ru"))
				baseRot = VectorUtils.rotateRU(baseRot, angle);
			else if (rot.equals("uf"))
				baseRot = VectorUtils.rotateUF(baseRot, angle);
			else
				throw wrongField(rot);
		}
		return baseRot;
	}

	protected Rotation readOrientation3DLn(String title) throws IOException {
		startLine(title);
		Rotation rotation = readOrientation3D();
		endLine();
		return rotation;
	}

	/**
	 * Expects four lines in this order: position, orientation, lin_vel and rot_vel. The linear
	 * velocity is rotated by the orientation before it is stored, while the rotational velocity is
	 * kept as read.
	 */
	public SolidState readSolidState() throws IOException {
		Vector3D pos = readVector3DLn("position");
		Rotation orient = readOrientation3DLn("orientation");
		Vector3D linVel = readVector3DLn("lin_vel");
		Vector3D rotVel = readVector3DLn("rot_vel");
		Vector3D i = orient.applyTo(Vector3D.PLUS_I);
		i = VectorUtils.project3(i);
		i.normalize();
		linVel = orient.applyTo(linVel);
		return new SolidState(pos, linVel, orient, rotVel);
	}

	/**
	 * Reads object.
	 */
	protected abstract void readObject() throws IOException;

	/**
	 * Finds and reads object.
	 * @return Read object.
	 * @throws IOException
	 */
	public E read() throws IOException {
		if (object != null)
			throw new IllegalStateException("Not null object.");
		readObject();
		if (object == null)
			throw new IllegalStateException("Null object.");
		E result = object;
		object = null;
		return result;
	}
}
