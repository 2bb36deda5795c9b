package app.cache.size;

import app.novel.ad.ThemeSupport;

import java.text.DecimalFormat;

import lib.common.util.format.size.EncourageVideoData;

/**
 * Holds one formatted size string built by the constructor; text stays null only if no format
 * method has run.
 */
public class ByteSizeText implements ThemeSupport {

	public String text;

	/**
	 * 
	 * @param size
	 *            size in Bytes to be converted
	 */
	public ByteSizeText(double size) {
		// Fixed at B, so only case 0 runs and the input is treated as a byte count.
		EncourageVideoData sizeType = EncourageVideoData.B;// 传入的是文件字节数大小

		// unit by ordinal: bytes, kilobytes, megabytes, gigabytes
		switch (sizeType.ordinal()) {
		case 0:
			formatBytes(size);
			break;
		case 1:
			formatKiloBytes(size);
			break;
		case 2:
			formatMegaBytes(size);
			break;
		case 3:
			// One gigabyte is 1024 megabytes, so the value is rescaled before reusing the megabyte
			// path.
			formatMegaBytes(size * 1024.0);
			break;
		}
	}

	/**
	 * Formats a size represented in bytes
	 * 
	 * @param bytes
	 */
	public final void formatBytes(double bytes) {
		float size;
		String unit;
		if (bytes < 1024) {
			size = (float) bytes;
			unit = "B";
		} else if (bytes < 1024 * 1024) {
			size = (float) bytes / 1024f;
			unit = "KB";
		} else if (bytes < 1024 * 1024 * 1024) {
			size = (float) bytes / (1024f * 1024f);
			unit = "MB";
		} else {
			size = (float) bytes / (1024f * 1024f * 1024f);
			unit = "GB";
		}

		// Rounds to two decimals with the default locale's separator, e.g. 1536 bytes gives
		// "1.50KB"; negative input stays in bytes.
		text = new DecimalFormat("0.00").format(size) + unit;
	}

	/**
	 * Formats a size represented in kilobytes
	 * 
	 * @param kiloBytes
	 */
	public final void formatKiloBytes(double kiloBytes) {
		formatBytes(kiloBytes * 1024.0);
	}

	/**
	 * Formats a size represented in megabytes
	 * 
	 * @param megaBytes
	 */
	public final void formatMegaBytes(double megaBytes) {
		formatKiloBytes(megaBytes * 1024.0);
	}

	/**
	 * format Bytes as string.<BR>
	 * eg. 10.01KB
	 */
	@Override
	public String toString() {
		return text;
	}


}
