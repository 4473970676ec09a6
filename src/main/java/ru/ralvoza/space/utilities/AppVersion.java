/*
 * Holds a lazily created singleton that parses a fixed version string into major, minor, fix and
 * build parts. The constructor matches the string against a regex once, and the getters return the
 * parsed strings. Any part the regex does not capture stays "0". reset() drops the instance, so
 * the next instance() call parses again.
 */
package ru.ralvoza.space.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppVersion {
    private static AppVersion instance;

    public static AppVersion instance() {
        if (instance == null) {
            instance = new AppVersion();
        }

        return instance;
    }

    private String major = "0";
    private String minor = "0";
    private String fix = "0";
    private String build = "0";

    private AppVersion(){
        String version = "AtonSpace (2.17.1-4607)";

        fillData(version);
    }

    private void fillData(String version) {
        // For the string below, the groups come out as major "2", minor "17", fix "1" and build
        // "4607". With input like "3-12", the minor and fix groups are null and stay "0".
        Pattern pattern = Pattern.compile("(\\d+)\\.?(\\d+)?\\.?(\\d+)?-(\\d+)");

        Matcher matcher = pattern.matcher(version);

        if (matcher.find()){
            major = matcher.group(1);
            major = major == null ? "0" : major;

            minor = matcher.group(2);
            minor = minor == null ? "0" : minor;

            fix = matcher.group(3);
            fix = fix == null ? "0" : fix;

            build = matcher.group(4);
            build = build == null ? "0" : build;
        }
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getFix() {
        return fix;
    }

    public String getBuild() {
        return build;
    }

    /**
     * Not synchronized, like instance(); it only clears the reference.
     */
    public static void reset(){
        instance = null;
    }
}
