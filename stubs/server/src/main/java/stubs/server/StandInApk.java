// Stand-in packages for the apps the act pages download: a minimal APK (binary manifest only) per package name, so
// the app's download folder holds a file the package manager can read (name, version) before it installs.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StandInApk {

    /** aapt's binary AndroidManifest.xml for package com.standin.x000, versionCode 1, versionName 1.0. */
    private static final String MANIFEST = "AwAIANwDAAABABwAcAIAABIAAAAAAAAAAAAAAGQAAAAAAAAAAAAAABoAAAA0AAAAWgAAAJAAAACeAAAAsAAAAAgBAAAMAQAAHgEAAFIBAACGAQAAmgEAAL4BAADIAQAA2AEAAOABAAD6AQAACwB2AGUAcgBzAGkAbwBuAEMAbwBkAGUAAAALAHYAZQByAHMAaQBvAG4ATgBhAG0AZQAAABEAYwBvAG0AcABpAGwAZQBTAGQAawBWAGUAcgBzAGkAbwBuAAAAGQBjAG8AbQBwAGkAbABlAFMAZABrAFYAZQByAHMAaQBvAG4AQwBvAGQAZQBuAGEAbQBlAAAABQBsAGEAYgBlAGwAAAAHAGEAbgBkAHIAbwBpAGQAAAAqAGgAdAB0AHAAOgAvAC8AcwBjAGgAZQBtAGEAcwAuAGEAbgBkAHIAbwBpAGQALgBjAG8AbQAvAGEAcABrAC8AcgBlAHMALwBhAG4AZAByAG8AaQBkAAAAAAAAAAcAcABhAGMAawBhAGcAZQAAABgAcABsAGEAdABmAG8AcgBtAEIAdQBpAGwAZABWAGUAcgBzAGkAbwBuAEMAbwBkAGUAAAAYAHAAbABhAHQAZgBvAHIAbQBCAHUAaQBsAGQAVgBlAHIAcwBpAG8AbgBOAGEAbQBlAAAACABtAGEAbgBpAGYAZQBzAHQAAAAQAGMAbwBtAC4AcwB0AGEAbgBkAGkAbgAuAHgAMAAwADAAAAADADEALgAwAAAABgAxADAALgAwAC4AMAAAAAIAMgA5AAAACwBhAHAAcABsAGkAYwBhAHQAaQBvAG4AAAAHAHMAdABhAG4AZABpAG4AAACAAQgAHAAAABsCAQEcAgEBcgUBAXMFAQEBAAEBAAEQABgAAAACAAAA/////wUAAAAGAAAAAgEQALAAAAACAAAA//////////8LAAAAFAAUAAcAAAAAAAAABgAAAAAAAAD/////CAAAEAEAAAAGAAAAAQAAAA0AAAAIAAADDQAAAAYAAAACAAAA/////wgAABAdAAAABgAAAAMAAAAOAAAACAAAAw4AAAD/////CAAAAAwAAAAIAAADDAAAAP////8JAAAADwAAAAgAABAdAAAA/////woAAAAOAAAACAAAAw4AAAACARAAOAAAAAMAAAD//////////xAAAAAUABQAAQAAAAAAAAAGAAAABAAAABEAAAAIAAADEQAAAAMBEAAYAAAAAwAAAP//////////EAAAAAMBEAAYAAAABAAAAP//////////CwAAAAEBEAAYAAAABAAAAP////8FAAAABgAAAA==";
    private static final String TEMPLATE_PACKAGE = "com.standin.x000";

    private StandInApk() {
    }

    /** An APK for packageName (same length as the template's name; other names keep the template's). */
    static byte[] forPackage(String packageName) {
        byte[] manifest = Base64.getDecoder().decode(MANIFEST);
        if (packageName.length() == TEMPLATE_PACKAGE.length()) {
            byte[] from = TEMPLATE_PACKAGE.getBytes(StandardCharsets.UTF_16LE);
            byte[] to = packageName.getBytes(StandardCharsets.UTF_16LE);
            for (int i = 0; i + from.length <= manifest.length; i++) {
                boolean match = true;
                for (int j = 0; j < from.length && match; j++) {
                    match = manifest[i + j] == from[j];
                }
                if (match) {
                    System.arraycopy(to, 0, manifest, i, to.length);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
