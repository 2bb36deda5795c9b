package lib.common.util.format.size;

/** The unit a size is given in: bytes, kilobytes, megabytes, gigabytes. */
public enum EncourageVideoData {
    B, KB, MB, GB
}
