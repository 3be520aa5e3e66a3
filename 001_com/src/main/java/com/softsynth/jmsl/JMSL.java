/*
 * Holds JMSL's process-wide state and decides at class load whether the library counts as
 * licensed. The static initializer creates a clock and checks the license file, then installs
 * standard output sinks, a fresh clock, a started scheduler and MIDI I/O, and finally loads user
 * preferences. License checking reads a signed key/value file from the user's .qualalor folder,
 * compares a computed hash against the stored one, and then runs a background job that polls a web
 * service and may revoke the license. Later callers read the outcome through isLicensed(),
 * getLicenseType() and the licenseSupports* queries, which compare the stored type against fixed
 * type names.
 */
package com.softsynth.jmsl;

import com.cycling74.max.MaxSystem;
import com.lorvolix.portview.PortView;
import com.lorvolix.portview.ViewFactory;
import com.softsynth.jmsl.midi.MidiIO;
import com.softsynth.jmsl.util.Base64;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

/***********************************************************************
 * User facing public global class with global variables.
 ***********************************************************************/
public final class JMSL {

	/**
	 * License types accepted by isRecognizedLicense(); matching ignores case, so "demo" is
	 * accepted as well as "DEMO".
	 */
	private final static String[] LEGIT_LICENSES = { "DEMO", "LIVE", "SITE",
			"NON-COMMERCIAL", "RHYTHMICON", "LIVE_LITE" };

	public static final double JMSL_VERSION = 2.0;
	public static final int JMSL_BUILD = 20221124;
	public static final String JMSL_BUILD_TIME = "10:20pm";
	public static final boolean LICENSED = true;
	public static final boolean PRERELEASE = false;
	private static final boolean IS_GHAWANMEH = false;
	private static final String GHAWANMEH_NOTICE = "\n\n*************************************************************************\n"
			+ "* JMSL, licensed to Alex Example for accompaniment system *\n"
			+ "*************************************************************************\n\n\n";

	// expiration date for prerelease
	private static final Calendar PRERELEASE_EXPIRATION_DATE = Calendar.getInstance();
	static {
		// Calendar months are zero-based, and set() leaves the hour and minute fields at the
		// moment of class loading.
		PRERELEASE_EXPIRATION_DATE.set(2013, 5, 1);
	}

	/**
	* May be running MaxScore within a valid timed period under an AnnualWorldLicense even if you don't have a JMSL license.
	*/
	private static final Calendar UNLICENSED_MAXSCORE_EXPIRATION_DATE = Calendar.getInstance();
	static {
		// Compared with the current time by isBeforeMaxExpirationDate(); the month argument is
		// zero-based, as in the calendar above.
		UNLICENSED_MAXSCORE_EXPIRATION_DATE.set(2022, 11, 31);
	}

	/**
	 * Holds no duplicates, because addMusicDevice() checks contains() first; closeMusicDevices()
	 * empties it after closing each device.
	 */
	private static Vector musicDevices = new Vector();
	private static Vector fileLoaderListeners = new Vector();

	/**
	 * Set only through setCodeBase() and returned unchanged by getCodeBase().
	 */
	private static URL scoreCodeBase = null;

	public static MusicClock clock = null;
	public static STDOutFunction out = null;
	public static STDOutFunction err = null;
	public static MidiIO midi = null;
	public static EventScheduler scheduler = null;

	/**
	 * Has no initializer, so it is SILENT (0) until a caller assigns it.
	 */
	public static int verbosity;
	public static final int SILENT = 0;
	public static final int TERSE = 1;
	public static final int VERBOSE = 2;

	public static final String version = "JMSL version " + JMSL.JMSL_VERSION + " build " + JMSL_BUILD + " [" + JMSL_BUILD_TIME + "], (C) 2002-2005 Jane Doe and John Roe , All Rights Reserved, visit www.vendor.example";

	private static int midiChannel = 1;
	private static boolean isApplet = false;

	/**
	 * Combined with secretNumber and fed into the signature hash after the license pairs in
	 * verify(), so changing either value makes every existing license file fail verification.
	 */
	private static String secretKey = "<SECRET_KEY>";
	private static int secretNumber = 21648;

	public static final String JMSL_PUBLIC_KEY = "ssh-rsa AAAAB3NzbC1yc2EAAAABIwAAAIEAryHluTIESJ7t5ZKWZeEovtH5S0azrOYFr4JQ8yN4jh4/C4YVBLJRRPG5+esePCJAcNjDIpJ0hFNwPWPCvhreiGtQN7zsGtfS9dbZyUmqiJGM6COb7SKweiSETrwo+84fRkXEEVAa1B50zDhKaV36vsWXnuuw91UcVtdIhTbJSWs= dev@vendor.example";

	// registered
	// WARNING do not break this!!!
	private static boolean licensed = LICENSED;
	/**
	 * Stays "UNLICENSED" unless verify() succeeds and checkLicense() copies the file's licensetype
	 * value into it.
	 */
	private static String licenseType = "UNLICENSED";
	/**
	 * Filled by loadJMSLPreferences() and written back by saveJMSLPreferences().
	 */
	private static Properties jmslPreferences = new Properties();

	static {
		if (verbosity == VERBOSE) {
			System.out.println(version + "\n" + "JMSL ");
		}

		// checkLicense() can launch the update job at realTime(), which reads this clock, so the
		// clock must exist first.
		clock = new DefaultMusicClock(); // Must create before checking license.
		checkLicense();

		// instantiate scheduler
		useSystemOut();
		// Replaces the clock built for the license check, so the scheduler created next gets a
		// fresh clock.
		clock = new DefaultMusicClock(); // Must create before the scheduler.
		scheduler = new EventScheduler();
		// Any failure while starting the scheduler or opening MIDI is only printed, so the class
		// still loads with midi possibly left null.
		try {
			scheduler.start();
			midi = MidiIO.createMidiIO();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Runs last and returns early on Android, under an applet, or inside Max, in which case
		// the preferences stay empty.
		loadJMSLPreferences();
	}

	/**
	 * Matches "Mac" anywhere in the os.name property, and returns false when the property is
	 * absent.
	 */
	public final static boolean isMac() {
		boolean result = false;
		String osName = System.getProperty("os.name");
		if (osName != null) {
			if (osName.indexOf("Mac") != -1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Matches "Windows" anywhere in os.name, and returns false when the property is null.
	 */
	public final static boolean isWindows() {
		boolean result = false;
		String osName = System.getProperty("os.name");
		if (osName != null) {
			if (osName.indexOf("Windows") != -1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Test if we have a security manager that prevents file access. If so, then
	 * assume we are an applet and restrict access to the file system. <p> If
	 * SecurityException then Applet= true;
	 * 
	 */
	private final static boolean testIfApplet() {
		// The constant flag forces applet mode without probing the file system; otherwise listing
		// user.home is the probe, and a SecurityException marks applet mode.
		boolean applet = false;
		if (isGhawanmeh()) {
			setIsApplet(true);
			return true;
		}
		try {
			System.getProperties();
			File f = new File(System.getProperty("user.home"));
			f.list(); // if open an applet, this throws a security exception
						// writing to disk
		} catch (SecurityException e) {
			applet = true;
		}
		if (applet) {
			System.out.println("JMSL is running as an Applet");
		}
		return applet;
	}

	private static String decodeBase64(String s) throws IOException {
		// The input is encoded as UTF-8 before decoding, and the decoded bytes are read back as
		// US-ASCII.
		byte b[] = Base64.decode(s.getBytes(Charset.forName("UTF-8")));
		String r = new String(b, Charset.forName("US-ASCII"));
		return r;
	}

	private static String decodeBase64Twice(String s) throws IOException {
		return decodeBase64(decodeBase64(s));
	}

	/**
	 * check for licensed live instance
	 * 
	 * @param liveInstance
	 */
	public static void z(String liveInstance) {

		// The flag is cleared before any check, so every early return or failed parse leaves it
		// false.
		isRunningInLiveEnvironment = false;

		// Only text ending in '=' is considered, that is, Base64 with padding.
		if (!liveInstance.endsWith("=")) {
			return;
		}

		try {
			liveInstance = decodeBase64Twice(liveInstance);
		} catch (IOException ex) {
			// The fallback's last three characters are not digits, so parseInt below fails and the
			// flag stays false.
			liveInstance = "---";
		}

		// does it end with a 3 digit number?
		String digitsOnly = liveInstance.substring(liveInstance.length() - 3, liveInstance.length());
		try {
			int instance = Integer.parseInt(digitsOnly);
			if (liveInstance.startsWith(THE_LIVE_INSTANCE_NUMBER_IS)) {
				isRunningInLiveEnvironment = true;
			}
		} catch (NumberFormatException ex) {
		}
	}

	/**
	 * returns true if license type is "LIVE_LITE" and program is not running in Ableton Live
	 * @return
	 */
	public final static boolean isLiveLiteButNotLiveEnvironment() {
		// The flag it reads is set only by z(), so this is true for a LIVE_LITE license until z()
		// accepts a valid instance string.
		return getLicenseType().equalsIgnoreCase("LIVE_LITE") && !isRunningInLiveEnvironment;
	}

	/**
	 * Re-parses the key/value lines that verify() buffered into bout on every call, and returns
	 * null if verify() has never run.
	 */
	public final static Properties getLicenseProperties() throws IOException {
		if (bout == null) {

			return null;
		}

		byte[] license = bout.toByteArray();
		Properties lic = new Properties();
		InputStream in = new ByteArrayInputStream(license);
		lic.load(in);
		in.close();
		return lic;
	}

	/**
	 * hashLookup1 receives the stored signature line and hashLookup2 to 4 the three lines after
	 * it; getUpdatesInputStream() sends all four as query parameters.
	 */
	private static String hashLookup1;
	private static String hashLookup2;
	private static String hashLookup3;
	private static String hashLookup4;

	// preserve for expired license check >>
	private static ByteArrayOutputStream bout;

	// open license file, read in hash lookup numbers,
	// compute signature hash, compare
	private final static boolean verify(File licFile) {
		// The file holds a count line, that many key/value lines, the expected hash, and then
		// three lookup lines. Any parse or I/O exception, including a non-numeric count line, ends
		// in false.
		String hashString = "";
		try {
			BufferedReader licence = new BufferedReader(new FileReader(licFile));

			// first read the length of the key/value pairs.
			String keyValueLine = licence.readLine();

			int keyValuePairsCount = (new Integer(keyValueLine)).intValue();

			// Files claiming more than 15 pairs are rejected before anything is hashed.
			if (keyValuePairsCount > 15) {
				System.err.println("Bad license file");
				return false;
			}

			MD5 sigHash = new MD5();

			// A new buffer is made on each call, so getLicenseProperties() sees only the pairs
			// from the last file verified.
			bout = new ByteArrayOutputStream();
			for (int i = 0; i < keyValuePairsCount; i++) {
				keyValueLine = licence.readLine(); // read key/Value pairs
				// The buffer gets each line with a newline added so Properties.load() can split
				// entries, while the hash receives the bare line.
				String s = keyValueLine + "\n";
				bout.write(s.getBytes());
				sigHash.update(keyValueLine.getBytes()); // add key/Value pair
															// to the signature
															// hash.
				if (verbosity == VERBOSE)
					System.out.println(keyValueLine);
			}

			// The secret is hashed after all the pairs, so the stored hash only matches if the
			// pairs are unchanged and in the same order.
			sigHash.update((secretKey + secretNumber).getBytes());
			String finalKey = sigHash.getFinal();
			hashString = licence.readLine();

			// The lookup lines are read and stored even when the hash does not match.
			hashLookup2 = licence.readLine();
			hashLookup3 = licence.readLine();
			hashLookup4 = licence.readLine();
			hashLookup1 = hashString;
			
			// Returns true only when the computed digest string equals the stored hash line
			// exactly.
			return finalKey.equals(hashString);
		} catch (Exception ex) {

			return false;
		}
	}

	/**
	 * Prints an error to both output streams each time it is called while unlicensed, and never
	 * changes the flag itself.
	 */
	public final static boolean isLicensed() {
		if (!licensed) {
			String message = "ERROR: This is an unlicensed copy of JMSL. Please visit www.vendor.example to purchase a license. Thank-you.";
			System.err.println(message);
			System.out.println(message);
		}
		return licensed;
	}

	/**
	 * Returns true only for DEMO, SITE and NON-COMMERCIAL; licenseSupportsMidi() and
	 * licenseSupportsScoreStandalone() use the same three types.
	 */
	public final static boolean licenseSupportsJSyn2() {
		return (getLicenseType().equalsIgnoreCase("DEMO")
				|| getLicenseType().equalsIgnoreCase("SITE") || getLicenseType().equalsIgnoreCase("NON-COMMERCIAL"));
	}

	/**
	 * Adds RHYTHMICON and the constant flag to the three types that licenseSupportsJSyn2()
	 * accepts.
	 */
	public final static boolean licenseSupportsJSyn() {
		return (getLicenseType().equalsIgnoreCase("DEMO")
				|| getLicenseType().equalsIgnoreCase("SITE")
				|| getLicenseType().equalsIgnoreCase("NON-COMMERCIAL")
				|| getLicenseType().equalsIgnoreCase("RHYTHMICON") || isGhawanmeh());
	}

	public final static boolean licenseSupportsMidi() {
		return (getLicenseType().equalsIgnoreCase("DEMO")
				|| getLicenseType().equalsIgnoreCase("SITE") || getLicenseType().equalsIgnoreCase("NON-COMMERCIAL"));
	}

	public final static boolean licenseSupportsScoreStandalone() {
		return (getLicenseType().equalsIgnoreCase("DEMO")
				|| getLicenseType().equalsIgnoreCase("SITE") || getLicenseType().equalsIgnoreCase("NON-COMMERCIAL"));
	}

	/**
	 * Get version of Max
	 * 
	 * @return
	 */
	private static final int getMaxVersion() {
		// Returns -1 when the Max classes are missing; catching Throwable also covers
		// class-loading errors.
		int maxVersion = -1;
		try {
			maxVersion = MaxSystem.getMaxVersionInts()[0];
		} catch (Throwable ex) {
		}
		return maxVersion;
	}

	/**
	 * get number of days between two dates
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	private static int daysBetween(Date date1, Date date2) {
		// Truncates toward zero on a whole-day count in milliseconds; for example, 259,200,000 ms
		// gives 3, and a date2 earlier than date1 gives a negative count.
		return (int) ((date2.getTime() - date1.getTime()) / (86400000));
	}

	/**
	 * Returns TRUE if we are running under Max with validation period of the
	 * Annual World License, EVEN IF A JMSL LICENSE IS NOT ENABLED!
	 * 
	 * @return
	 */
	public final static boolean mayRunInMaxWithoutJMSLLicense() {
		// The two checks are repeated in the message and in the return, so the expiration notice
		// printed by isBeforeMaxExpirationDate() can appear several times per call.
		if ((isRunningInMaxEnvironment() && isBeforeMaxExpirationDate())) {
			System.out.println("\nJMSL.mayRunInMaxWithoutJMSLLicense(). isRunningInMaxEnvironment() "
					+ isRunningInMaxEnvironment() + ", getMaxVersion()=" + getMaxVersion()
					+ ", isBeforeMaxExpirationDate() " + isBeforeMaxExpirationDate());

			int daysBetween = Math
					.abs(daysBetween(Calendar.getInstance().getTime(), UNLICENSED_MAXSCORE_EXPIRATION_DATE.getTime()));
			// With fewer than 10 days left, the countdown warning is printed five times in a row.
			if (daysBetween < 10) {
				for (int i = 0; i < 5; i++) {
					System.out.println("Only " + daysBetween + " days left in this one-year world license!!!");
				}
			}
		}

		return (isRunningInMaxEnvironment())
				&& isBeforeMaxExpirationDate();
	}

	/**
	 * Returns -1 outside Max or after the period ends; otherwise it returns the absolute whole-day
	 * distance to the expiration calendar.
	 */
	public static int getDaysUntilExpiration() {
		int daysUntilExpiration = -1;
		if ((isRunningInMaxEnvironment() && isBeforeMaxExpirationDate())) {
			daysUntilExpiration = Math
					.abs(daysBetween(Calendar.getInstance().getTime(), UNLICENSED_MAXSCORE_EXPIRATION_DATE.getTime()));

		}
		return daysUntilExpiration;
	}

	/**
	 * Returns TRUE if we are running Max version 7 or 8.
	 * 
	 * @return
	 */
	private final static boolean isRunningInMaxEnvironment() {
		// Only Max major versions 7 and 8 count; any other version, or -1 when Max is absent,
		// gives false.
		int mv = getMaxVersion();

		return mv == 7 || mv == 8;
	}

	/**
	 * Returns TRUE if current date is prior to expiration date of the Annual
	 * World License
	 */
	private final static boolean isBeforeMaxExpirationDate() {
		// Returns true until the current time passes the expiration calendar, and prints the
		// expiration date on every call.
		boolean expired = true;
		System.out.println("Annual World License for MaxScore expires "
				+ (new SimpleDateFormat("yyyy-MM-dd")).format(UNLICENSED_MAXSCORE_EXPIRATION_DATE.getTime()));
		if (Calendar.getInstance().after(UNLICENSED_MAXSCORE_EXPIRATION_DATE)) {
			timedMessage("Annual World License for this MaxScore distribution has expired, please visit www.scorevendor.example", 4);
			expired = false;
		}
		return expired;
	}

	/**
	 * Attempts to determine if this program is running in the Ableton Live
	 * environment.
	 */
	private final static boolean testIfAbletonLive() {
		boolean result = MaxSystem.isRuntime() && MaxSystem.doGetIsRuntime();
		System.out.println("Running in Ableton Live? " + result);
		return result;
	}

	private static boolean isRunningInLiveEnvironment = false;

	public final static boolean isGhawanmeh() {
		return IS_GHAWANMEH;
	}

	/**
	 * Load preferences file.
	 */
	private final static void loadJMSLPreferences() {
		// Skipped on Android, under an applet, or in Max, so preferences are then held only in
		// memory.
		try {
			if ((testIfAndroid())
					|| testIfApplet() || isRunningInMaxEnvironment()) {
				return;
			}
			if (jmslPreferencesFile().exists()) {
				BufferedInputStream in = new BufferedInputStream(
						new FileInputStream(jmslPreferencesFile()));
				jmslPreferences.load(in);
				in.close();
			}
		} catch (Exception exception) {
			System.err.println("JMSL cannot load preferences file");
		}
	}

	/**
	 * Returns null for unknown keys through Properties.getProperty().
	 */
	public static String getPreference(String key) {
		return jmslPreferences == null ? null : jmslPreferences.getProperty(key);
	}

	/**
	 * When save is true, the whole property set is written to the preferences file, subject to the
	 * same environment checks as loading.
	 */
	public static void setPreference(String key, String value, boolean save) {
		if (jmslPreferences != null) {
			jmslPreferences.setProperty(key, value);
			if (save) {
				saveJMSLPreferences();
			}
		}
	}

	/**
	 * Always saves, so each call rewrites the preferences file.
	 */
	public static void setPreference(String key, String value) {
		setPreference(key, value, true);
	}

	/**
	 * FileWriter truncates the file, and store() rewrites every entry with a comment header.
	 */
	private final static void saveJMSLPreferences() {
		try {
			if ((testIfAndroid())
					|| testIfApplet() || isRunningInMaxEnvironment()) {
				return;
			}
			if (jmslPreferences != null) {
				FileWriter out = new FileWriter(jmslPreferencesFile());
				jmslPreferences.store(out, "JMSL Preferences, saved " + new Date() + ", www.vendor.example");
				out.close();
			}
		} catch (Exception exception) {
			System.err.println("JMSL cannot store preferences file");
		}
	}

	private static File jmslPreferencesFile() {
		return new File(qualalorUserHome(), "JMSL_preferences.props");
	}

	/**
	 * Android and applet runs return before any check, leaving licensed at its compiled-in value
	 * and licenseType as "UNLICENSED".
	 */
	private final static void checkLicense() {
		try {
			if ((testIfAndroid())
					|| testIfApplet()) {
				return;
			}
			File licFile = licenseFile();
			// Falls back to JMSL.lic in the working directory when the home-folder copy is
			// missing.
			if (!licFile.exists()) {
				licFile = new File("JMSL.lic");
			}
			if (verbosity == VERBOSE) {
				System.out.println("Checking updates for JMSL license at " + licFile);
			}
			if (verify(licFile)) {
				Properties lic = getLicenseProperties();
				// dateissued must be in yyyy-MM-dd form; if it is missing or malformed, the
				// exception goes to the outer catch and the licensed flag is left unchanged.
				Date licenseDate = (Date) (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).parse((String) lic.get("dateissued"));
				if (verbosity == VERBOSE) {
					System.out.println("License date: " + licenseDate);
				}
				licenseType = lic.getProperty("licensetype");
				System.out.println("\n\n*** License type = " + licenseType + ", issued " + licenseDate + "\n");
				// An unrecognized type clears licensed and returns before the expiry check and
				// before the update job is started.
				if (!isRecognizedLicense()) {
					licensed = false;
					String message = "\nFATAL ERROR: Unrecognized license type: " + licenseType;
					System.err.println(message + "\n" + message + "\n" + message);
					System.out.println(message + "\n" + message + "\n" + message);
					return;
				}
				// Only DEMO and SITE licenses expire; the other types skip the countdown.
				boolean timedLicense = (licenseType.equals("DEMO") || licenseType.equals("SITE"));
				int days = (new Integer(lic.getProperty("days"))).intValue();
				long issuedTime = licenseDate.getTime();
				long oneDay = 1000 * 60 * 60 * 24;
				// Integer division truncates toward zero; for example, with days = 30 and the time
				// now 31 days after issue, the result is -1 and the license is expired, while 12
				// hours past the end still gives 0.
				int timeRemaining = (int) ((issuedTime + days * oneDay - new java.util.Date().getTime()) / oneDay);
				if (timedLicense) {
					System.out.println(days + " day " + licenseType + " license, " + timeRemaining + " days left");
				}
				if (timedLicense && timeRemaining < 0) {
					String message = "\n\nThis JMSL license expired on " + licenseDate;
					// An expired timed license stays usable only while
					// mayRunInMaxWithoutJMSLLicense() holds; otherwise licensed is cleared.
					if (!mayRunInMaxWithoutJMSLLicense()) {
						message += ". Purchase a license from http://www.vendor.example/jmsl/purchase.html\n"
								+ "Your JMSL license file will arrive by email.\n"
								+ "When it does, save the attachment to your hard drive \n"
								+ "and double click JMSL_License_installer.jar";
						message += "\nOr if you are running MaxScore, you don't need a license and should download and install the latest build from www.scorevendor.example\n\n";
						licensed = false;
					} else {
						message = message
								+ "\nHowever, this expired "
								+ licenseType
								+ " license does NOT affect running MaxScore during the annual world license period.\n";
					}
					timedMessage(message, 10);
				} else if (timedLicense && timeRemaining == 0) {
					timedMessage("Your JMSL license expires TODAY.", 1);
				}
				// Runs for every recognized license, whether or not it has expired.
				checkForUpdates();
			} else {
				// With no valid license file, the Max period decides whether licensed is cleared.
				if (JMSL.mayRunInMaxWithoutJMSLLicense()) {
					System.out.println("No JMSL license found, but we are running under Max within valid timed period");
				} else {
					String message = version
							+ "\nJMSL license not found or not valid.\n"
							+ "Request an evaluation license from http://www.vendor.example/license/request_jmsl_demo_license.html\n"
							+ "Purchase a license from http://www.vendor.example/jmsl/purchase.html\n"
							+ "Your JMSL license file will arrive by email\n"
							+ "When it does, save the attachment to your hard drive \n"
							+ "and double click JMSL_License_installer.jar";
					licensed = false;
					timedMessage(message, 10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Return true if this is a recognized license type.
	 * 
	 * @return
	 */
	private static boolean isRecognizedLicense() {
		// Compares case-insensitively against each allowed type and stops at the first match.
		boolean result = false;

		for (int i = 0; i < LEGIT_LICENSES.length; i++) {
			if (getLicenseType().equalsIgnoreCase(LEGIT_LICENSES[i])) {
				result = true;
				break;
			}
		}

		return result;
	}

	private final static boolean testIfAndroid() {
		// Detects Android by the VM name Dalvik, ignoring case.
		return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik");
	}

	public static final String getLicenseType() {
		return licenseType;
	}

	private static final String THE_LIVE_INSTANCE_NUMBER_IS = "The Live instance number is:";
	private static final String EQUALS_SIGN = "=";

	private static File licenseFile() {
		return new File(qualalorUserHome(), "JMSL.lic");
	}

	/**
	 * 
	 * @return location of ~/.qualalor
	 */
	public static File qualalorUserHome() {
		// Builds the path without creating the folder; both JMSL.lic and the preferences file live
		// there.
		File userHome = new File(System.getProperty("user.home"));
		return new File(userHome, ".qualalor");

	}

	private static void checkForUpdates() {

		// The job reads "result=<value>" lines from the update service and acts on inactive,
		// upgrade or licenseNotInDB.
		MusicJob updateJob = new MusicJob() {
			public double start(double timeStamp) {

				BufferedReader s = getUpdatesInputStream("http://www.vendor.example/license/checkforupdates_new.php");
				// check if subscription has expired
				try {
					if (s != null) {
						String line = s.readLine();
						while (line != null) {

							if (line.startsWith("result")) {

								StringTokenizer st = new StringTokenizer(line,
										EQUALS_SIGN);
								// Tokens are split on '=', so the first token is the caption and
								// the second is the status value.
								st.nextToken(); // skip the "result" caption
								String mesg = st.nextToken();

								// Overwrites the license file with the single word "inactive"; on
								// the next run verify() fails to parse it as a count, so the
								// license stays invalid.
								if (mesg.equals("inactive")) {

									timedMessage("This is not an active license.",
											2);
									// delete installed key
									PrintWriter out = new PrintWriter(
											new FileWriter(licenseFile()));
									out.println("inactive");
									out.close();
									licensed = false;
								}

								else if (mesg.equals("active")) {
								}

								else if (mesg.toLowerCase().startsWith("upgrade")) {

									// For an upgrade, a third token after another '=' is expected
									// to hold the offered version number.
									String upgradeVersion = st.nextToken();

									// True when the current millisecond count modulo 10 is 0 or 1,
									// so about one run in five shows the upgrade notice.
									boolean happyRandom = (System.currentTimeMillis() % 10) < 2;
									if (JMSL.JMSL_VERSION < Double.parseDouble(upgradeVersion)) {
										if (happyRandom) {
											System.out
													.println("\nMessage from qualalor: A JMSL upgrade from v"
															+ JMSL.JMSL_VERSION
															+ " to v"
															+ upgradeVersion
															+ " is available. "
															+ mesg
															+ " at http://www.vendor.example\n");
										}
									}
								}

								else if (mesg.equals("licenseNotInDB")) {
									// The service reported the license as unknown, so licensed is
									// cleared for this process while the file on disk stays as it
									// is.
									timedMessage("This version of JMSL requires a NEW LICENSE\nContact sales@vendor.example",
											10);
									licensed = false;
								}
							}
							line = s.readLine();

						}
						s.close();
					}
				}

				catch (IOException exception) {
					exception.printStackTrace();

				}

				// Returning the given timestamp means the job asks for no delay after it runs.
				return timeStamp;
			}
		};
		// Scheduled at the clock's current real time, so the network check runs through MusicJob
		// rather than on the caller's thread.
		updateJob.launch(realTime());
	}

	private static BufferedReader getUpdatesInputStream(String phpURLString) {
		// All four lookup values are appended raw as h1 to h4, so a null field becomes the text
		// "null".
		String phpURLStringWithHashes = phpURLString + "?h1=" + hashLookup1;
		phpURLStringWithHashes += ("&h2=" + hashLookup2);
		phpURLStringWithHashes += ("&h3=" + hashLookup3);
		phpURLStringWithHashes += ("&h4=" + hashLookup4);
		BufferedReader s = null;
		try {
			URL upd = new URL(phpURLStringWithHashes);
			BufferedReader buffered = new BufferedReader(new InputStreamReader(
					upd.openStream()));

			s = buffered;

		} catch (MalformedURLException urlException) {
			// Returns null on any URL or I/O failure, and the update job then skips its loop.
			s = null;
		} catch (IOException ioException) {
			s = null;
		}

		return s;
	}

	// ************************* Message ************************

	public static final JDialog alert(String message) {
		System.err.println(message);
		System.out.println(message);
		// The message is used both as the title and as the label, and is also echoed to both
		// streams.
		final JDialog dialog = new JDialog();
		dialog.setTitle(message);
		dialog.setModal(true);
		dialog.getContentPane().add(new JLabel(message));
		dialog.pack();
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		// Because the dialog is modal, this call blocks until the window is closed, and the
		// closing handler disposes it before alert returns.
		dialog.setVisible(true);
		return dialog;
	}

	private static final void timedMessage(String message, int seconds) {
		// Prints the message to both standard streams with no trailing newline.
		System.out.print(message);
		System.err.print(message);

	}

	// ********************** MusicDevice ************************
	public static void addMusicDevice(MusicDevice musicDevice) {
		if (!musicDevices.contains(musicDevice)) {
			musicDevices.addElement(musicDevice);
		}
	}

	public static void removeMusicDevice(MusicDevice musicDevice) {
		musicDevices.removeElement(musicDevice);
	}

	public static void addFileLoaderListener(FileLoaderListener listener) {
		// Unlike addMusicDevice(), this does not check for duplicates, so one listener can appear
		// several times in the enumeration.
		fileLoaderListeners.addElement(listener);
	}

	public static void removeFileLoaderListener(FileLoaderListener listener) {
		fileLoaderListeners.removeElement(listener);
	}

	public static Enumeration getFileLoaderListeners() {
		return fileLoaderListeners.elements();
	}

	/**
	 * Closes each registered device in insertion order, then clears the list so a second call does
	 * nothing.
	 */
	public static void closeMusicDevices() {
		Enumeration elements = musicDevices.elements();
		while (elements.hasMoreElements()) {
			MusicDevice musicDevice = (MusicDevice) elements.nextElement();
			musicDevice.close();
		}
		musicDevices.removeAllElements();
	}

	/**
	 * Does nothing when the instrument has no device; otherwise an edit-enabled device is edited
	 * against the frame first.
	 */
	public static void openInstrumentMusicDevice(Frame frame, Instrument ins) {
		if (verbosity == VERBOSE) {
			System.out.println("ins.MusicDevice " + ins.getMusicDevice());
		}
		if (ins.getMusicDevice() == null) {
			return;
		}
		if (ins.getMusicDevice().getEditEnabled()) {
			ins.getMusicDevice().edit(frame);
		}
		ins.getMusicDevice().open();
		// Edit is disabled after the first open, so later calls open the device without showing
		// the editor again.
		ins.getMusicDevice().setEditEnabled(false);
	}

	public static void setCodeBase(URL url) {
		scoreCodeBase = url;
	}

	public static URL getCodeBase() {
		return scoreCodeBase;
	}

	public static void requestVersion(int version) {
		// The int argument is compared with the double version number, and the mismatch is only
		// reported through out.
		if (version > JMSL.JMSL_VERSION) {
			out.println("Requested JMSL version " + version + " greater than existing version " + JMSL.JMSL_VERSION);
			out.println("Please upgrade your version of JMSL at http://www.vendor.example/jmsl");
		}
	}

	public static void setSTDOut(STDOutFunction function) {
		out = function;
	}

	public static void setERROut(STDOutFunction function) {
		err = function;
	}

	public static void useSystemOut() {
		// Separate DefaultSTDOut instances are created for out and err.
		out = new DefaultSTDOut();
		err = new DefaultSTDOut();
	}
	public static void sleepUntil(double time) throws InterruptedException {
		// Each time function reads the shared clock, which the static initializer replaces before
		// the scheduler is created.
		clock.sleepUntil(time);
	}

	public static double now() {
		return clock.now();
	}

	public static double realTime() {
		return clock.realTime();
	}

	/*
	 * formats double values to string using toString but truncs the fraction.
	 */
	public static String doubleToString(double dValue, int precision) {
		// Truncates the text rather than rounding; for example, 3.14159 with precision 2 gives
		// pointIndx 1 and totalLength 4, so the result is "3.14". Strings already short enough are
		// returned unchanged.
		String dstring = Double.toString(dValue);
		int pointIndx = dstring.indexOf('.');
		int totalLength = pointIndx + precision + 1;
		if (dstring.length() > (totalLength)) {
			dstring = dstring.substring(0, totalLength);
		}
		return dstring;
	}

	public static void printDoubleArray(double[] darray) {
		// Writes the elements comma-separated inside braces, so an empty array prints "{  }".
		out.print("{ ");
		for (int i = 0; i < darray.length; i++) {
			out.print(darray[i] + "");
			if (i != (darray.length - 1)) {
				out.print(", ");
			}
		}
		out.println(" }");
	}

	public static void printIntArray(int[] intArray) {
		out.print("{ ");
		for (int i = 0; i < intArray.length; i++) {
			out.print(intArray[i] + "");
			if (i != (intArray.length - 1)) {
				out.print(", ");
			}
		}
		out.println(" }");
	}

	public final static void setIsApplet(boolean b) {
		// Also set by testIfApplet() when the constant flag is on.
		isApplet = b;
	}

	public final static boolean getIsApplet() {
		return isApplet;
	}

	public static ViewFactory getViewFactory() {
		// Passes straight through to PortView's shared factory, so it returns whatever
		// setViewFactory() last installed.
		return PortView.getViewFactory();
	}

	public static void setViewFactory(ViewFactory viewFactory) {
		PortView.setViewFactory(viewFactory);
	}

} // end Jmsl class
