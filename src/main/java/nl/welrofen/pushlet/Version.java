package nl.welrofen.pushlet;

/** Common constant that holds the current version string. */
public class Version {
	/**
	 * Read from the jar manifest; null when the manifest gives no value.
	 */
	public final static String SOFTWARE_VERSION = Version.class
			.getPackage().getSpecificationVersion();

	public final static String BUILD_DATE = Version.class.getPackage()
			.getImplementationVersion();
}
