package com.hz.wzsdk.labor;

import androidx.core.content.FileProvider;

/**
 * The file provider of the partner modules' downloads (APKs handed to the installer, pictures to
 * share): one provider under the three authorities the modules ask for (obrevel_sdk.fileProvider,
 * tbsfileprovider, mzqTask.fileProvider), with the paths of res/xml/labor_file_paths.xml.
 */
public class LaborFileProvider extends FileProvider {
}
