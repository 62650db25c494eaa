/*
 * Reads a scenery text file into a Scenery. The file comes from the classpath data package when no
 * path is given, otherwise from the given directory. The header gives five air and ground values.
 * Next comes the main plane, whose model name comes from the constructor. Then come tagged entries
 * (plane, vor, runway) until "end". Each plane is read as a solid state and a plane state, and
 * then built by a PlaneReader from its own .pln model file, found the same way as the scenery.
 */
package obnerel.simulation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.PlaneReader;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.io.readable.ObjectReader;
import dalvedor.simulation.sim3D.SolidState;

import org.apache.commons.math.geometry.Rotation;
import org.apache.commons.math.geometry.Vector3D;

public class SceneryReader extends ObjectReader<Scenery> {

	private static final String PACKAGE = "/obnerel/data/";

	private final String path;
	private final String plane;
	
	/**
	 * Static because the constructor calls it inside super(...), where instance methods cannot yet
	 * be used. A missing classpath resource gives null rather than an exception.
	 */
	private static InputStream getSceneryInput(String path, String name) throws FileNotFoundException {
		if (path == null)
			return SceneryReader.class.getResourceAsStream(PACKAGE + name + ".scn");
		else
			return new FileInputStream(path + "/" + name + ".scn");
	}
	
	public InputStream getPlaneInput(String name) throws FileNotFoundException {
		if (path == null)
			return this.getClass().getResourceAsStream(PACKAGE + name + ".pln");
		else
			return new FileInputStream(path + "/" + name + ".pln");
	}

	/**
	 * The scenery stream is opened before path and plane are stored, and path is kept so that
	 * later plane models are looked up in the same place.
	 */
	public SceneryReader(String path, String scenery, String plane) throws IOException {
		super(getSceneryInput(path, scenery));
		this.path = path;
		this.plane = plane;
	}

	/**
	 * Fields are read in fixed order: parabolical, throttle, flaps, wheels and brakes.
	 */
	protected PlaneState readPlaneState() throws IOException {
		// 1st line
		double parabolical = readDoubleLn("parabolical");

		// second line
		double throttle = readDoubleLn("throttle");
		double flaps = readDoubleLn("flaps");
		double wheels = readDoubleLn("wheels");
		double brakes = readDoubleLn("brakes");

		// finish
		PlaneState result = new PlaneState(parabolical);

		result.throttle.setValue(throttle);
		result.throttle.slideValue(throttle); // no smooth

		result.flaps.setValue(flaps);
		result.flaps.slideValue(flaps); // no smooth

		result.wheels.setValue(wheels);
		result.wheels.slideValue(wheels); // no smooth

		result.brakes.setValue(brakes);
		result.brakes.slideValue(brakes); // no smooth		

		return result;
	}

	/**
	 * VorPoint's constructor throws IllegalArgumentException if the orientation's right direction
	 * is not level or its up direction does not point up.
	 */
	protected VorPoint readApproachPoint() throws IOException {
		// first line
		final Vector3D pos = readVector3DLn("position");
		final Rotation orient = this.readOrientation3DLn("orientation");

		// second line
		final String name = readStringLn("name");

		// finish
		return new VorPoint(pos, orient, name);
	}

	protected Runway readRunway() throws IOException {
		// first line
		final Vector3D pos = readVector3DLn("position");
		final Rotation orient = this.readOrientation3DLn("orientation");

		// second line
		final double length = readDoubleLn("length");
		final double width = readDoubleLn("width");		

		// third line
		final String name = readStringLn("name");

		// finish
		return new Runway(pos, orient, length, width, name);
	}

	/**
	 * The solid state and plane state must come before the model file is opened. The scenery being
	 * built is passed to PlaneReader, so object must already be assigned.
	 */
	protected Plane readPlane(String model) throws IOException {
            final SolidState solidState = readSolidState();
            final PlaneState planeState = readPlaneState();

            final PlaneReader reader = new PlaneReader(object, solidState, planeState, getPlaneInput(model));

            return reader.read();
	}

	/**
	 * Used for extra planes, whose model name is in the file. The main plane's model comes from
	 * the constructor instead.
	 */
	private Plane readPlane() throws IOException {
            final String model = readStringLn("model");
            return readPlane(model);
	}

	@Override
	protected void readObject() throws IOException {
		readLn("scenery");
		final double zeroAirDensity = readDoubleLn("zero_air_density");
		final double vacuumAlt = readDoubleLn("vacuum_alt");
		final double groundAlt = readDoubleLn("ground_alt");
		final double groundBumps = readDoubleLn("ground_bumps");
		final double groundWaves = readDoubleLn("ground_waves");

		// The scenery is created before any plane is read, because readPlane hands it to
		// PlaneReader.
		object = new Scenery(
				zeroAirDensity, 
				vacuumAlt, 
				groundAlt, 
				groundBumps, 
				groundWaves);

		// read main plane
		readLn("main_plane");
		object.setMainPlane(readPlane(plane));

		// read planes and approach points
		while(true) {
			// Each entry starts with a keyword line, "end" stops reading, and any other unknown
			// keyword throws.
			final String objectName = startLine();
			endLine();

			if (objectName.equals("end"))
				return;
			else if (objectName.equals("plane"))
				object.addPlane(readPlane());
			else if (objectName.equals("vor")) 
				object.addApproachPoint(readApproachPoint());
			else if (objectName.equals("runway")) 
				object.addRunway(readRunway());
			else
				throw wrongField(objectName);
		}
	}

}
