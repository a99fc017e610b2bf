package com.example.mbuild;

public class BuildVariantPro {

    // Type (file extension) of the bundled mod file, assets/mmod.<type>
    public static String getFileType1() {
        // The install test expects assets/mmod.mcaddon and MIME type application/mcaddon.
        return "mcaddon";
    }
}
