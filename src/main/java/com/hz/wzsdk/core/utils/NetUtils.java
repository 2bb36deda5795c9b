/*
 * Static helpers for IPv4 addresses and for probing the network. Dotted-quad strings become
 * numbers in two ways: parseIpBytes feeds ipToInt, which gives a signed 32-bit int, and ipToLong
 * or parseIpToLong give a non-negative long. The range and comparison checks are built on those
 * conversions. Other methods find the device's address from the active connection or its
 * interfaces, ask a remote HTTPS endpoint for the public address, resolve host names, and run the
 * system ping command, whose text output parseTimeFromPing reads.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hz.sdk.core.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {
    private static final String TAG = "NetUtils";

    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public static long parseIpToLong(String ip) {

        String[] ps = ip.trim().split("\\.");

        return 1L * Integer.parseInt(ps[0]) * 256 * 256 * 256 + Integer.parseInt(ps[1]) * 256L * 256L + Integer.parseInt(ps[2]) * 256L + Integer.parseInt(ps[3]);
    }

    /**
     * Packs the octets big-endian into an int, so addresses whose first octet is 128 or more come
     * out negative. Fewer than four parts make bytes[3] throw ArrayIndexOutOfBoundsException.
     */
    public static int ipToInt(String string) {

        byte[] bytes = parseIpBytes(string);
        // Each mask strips the sign extension of a byte above 127 (192 is stored as -64) before
        // the parts are ORed together.
        return (bytes[0] << 24) & 0xFF000000
                | (bytes[1] << 16) & 0x00FF0000
                | (bytes[2] << 8) & 0x0000FF00
                | bytes[3] & 0x000000FF;
    }

    /**
     * Compares the int values from ipToInt and returns -1 when the first is greater, 1 when it is
     * smaller and 0 when they are equal.
     */
    public static int compareIp(String ip1, String ip2) {
        int n1, n2;
        n1 = ipToInt(ip1);
        n2 = ipToInt(ip2);
        if (n1 > n2) {
            return -1;
        } else if (n1 < n2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns null when there is no connected active network and for connection types other than
     * mobile or Wi-Fi. A SocketException on the mobile path also ends in null.
     */
    public static String getLocalIpAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                // On mobile, takes the first non-loopback IPv4 address found on any interface.
                for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                        .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                    NetworkInterface netI = enNetI.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            return intToIp(wifiInfo.getIpAddress());
        }

        return null;
    }

    /**
     * Expects the range as "start-end" and checks it inclusively with ipToLong. Without a '-',
     * indexOf gives -1 and substring(0, -1) throws.
     */
    public static boolean isIpInRange(String ipAddress, String ipRange) {
        ipRange = ipRange.trim();
        ipAddress = ipAddress.trim();
        int station = ipRange.indexOf('-');
        String startIp = ipRange.substring(0, station);
        String endIp = ipRange.substring(station + 1);

        return ipToLong(startIp) <= ipToLong(ipAddress) && ipToLong(ipAddress) <= ipToLong(endIp);
    }

    public static String extractIp(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String ip = null;
        String match = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        Pattern pattern = Pattern.compile(match);
        Matcher matcher = pattern.matcher(str);
        // Runs find to the end of the string, so the last dotted quad found is returned; returns
        // null when none matches.
        while (matcher.find()) {
            ip = matcher.group();
        }
        return ip;
    }

    public static boolean isIpBetween(String ip, String ipRange1, String ipRange2) {
        int i, a1, a2;
        a1 = ipToInt(ipRange1);
        a2 = ipToInt(ipRange2);
        i = ipToInt(ip);
        return (i & 0xFFFFFFFFL) >= (a1 & 0xFFFFFFFFL) && (i & 0xFFFFFFFFL) <= (a2 & 0xFFFFFFFFL);
    }

    public static String parseTimeFromPing(String ping) {
        if (TextUtils.isEmpty(ping)) {
            return null;
        }
        String time = null;
        // Input with no newline returns null. Otherwise the text after "time=" on the last line
        // that has it wins, so "... time=12.3 ms" yields "12.3 ms".
        if (ping.contains("\n")) {
            String[] down = ping.split("\n");
            for (String str : down) {
                if (str.contains("time=")) {
                    time = str.substring(str.indexOf("time=") + 5);
                    SdkLogger.info2(TAG, time);
                }
            }
        }
        return time;
    }

    /**
     * Same result as parseIpToLong. Each part is shifted by 8 bits times its distance from the
     * end.
     */
    public static long ipToLong(String ipAddress) {
        long result = 0;

        String[] ipAddressInArray = ipAddress.trim().split("\\.");

        for (int i = 3; i >= 0; i--) {

            long ip = Integer.parseInt(ipAddressInArray[3 - i]);

            //left shifting 24,16,8,0 and bitwise OR

            //1. 192 << 24
            //1. 168 << 16
            //1. 1   << 8
            //1. 2   << 0
            result |= ip << (i * 8);

        }

        return result;
    }

    public static String ping(final String ip, final int timeout) {
        Process pingProcess = null;
        try {
            // -c 1 sends one echo request and -w gives the deadline in seconds.
            String command = "ping -c 1 -w " + timeout + " " + ip;
            SdkLogger.debug2(TAG, "----ping command-----" + command + "\n");
            pingProcess = Runtime.getRuntime().exec(command);
            // Blocks until ping exits. Its output is read only after that, and only when the exit
            // status is 0.
            int result = pingProcess.waitFor();
            SdkLogger.debug2(TAG, "----ping status-----" + result + "\n");
            if (result == 0) {
                InputStream input = pingProcess.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(input));
                StringBuilder stringBuffer = new StringBuilder();
                String content = "";
                while ((content = in.readLine()) != null) {
                    stringBuffer.append(content);
                    stringBuffer.append("\n");
                }
                in.close();
                input.close();
                // Each output line ends with "\n", so a non-null result always contains a newline,
                // as parseTimeFromPing needs.
                return stringBuffer.toString();
            } else {
                return null;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (pingProcess != null) {
                // Runs on every path, including the early returns, so the child process is always
                // destroyed.
                pingProcess.destroy();
            }
        }
        return null;
    }

    /**
     * Parts above 255 wrap through the & 0xFF. Any parse failure, such as a non-numeric part,
     * returns four zero bytes instead.
     */
    public static byte[] parseIpBytes(String ipName) {

        byte bs[];
        try {
            String[] ts = ipName.split("\\.");

            bs = new byte[ts.length];

            for (int i = 0; i < ts.length; i++) {
                bs[i] = (byte) (Integer.parseInt(ts[i]) & 0xFF);
            }
        } catch (Exception e) {

            bs = new byte[4];
        }

        return bs;
    }

    /**
     * The loop exits on the first interface whose first address is not site-local, not loopback
     * and has no ':' (so it is not IPv6), and returns that address. A SocketException returns
     * whatever was recorded so far.
     */
    public static String getLocalHostIp() {

        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            InetAddress ip;
            // only the first address of each interface is checked; if none fits, the last one seen is returned
            do {
                if (!en.hasMoreElements()) {
                    return ipaddress;
                }
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                ip = inet.hasMoreElements() ? inet.nextElement() : null;
                if (ip == null) {
                    continue;
                }
                ipaddress = ip.getHostAddress();
            } while (ip == null || ip.isSiteLocalAddress() || ip.isLoopbackAddress()
                    || ip.getHostAddress().indexOf(":") != -1);
            ipaddress = ip.getHostAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ipaddress;
    }

    /**
     * Returns an empty string, not null, on a non-200 response or an I/O error. Otherwise it
     * returns the first dotted quad in the response body.
     */
    public static String getNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        String result = "";
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL("https://ip.useragentinfo.com/json");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");

                String matchs = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";

                Pattern mPattern = Pattern.compile(matchs);
                Matcher mMatcher = mPattern.matcher(strber.toString());
                if (mMatcher.find()) {
                    result = mMatcher.group();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (httpConnection != null) httpConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Logs the result at error level on every path, including failures.
        SdkLogger.error2("getNetIp", result);
        return result;
    }

    public static String resolveHostIp(String domain) {
        String ip = "";
        try {
            // Only the scheme prefixes are removed, so any port or path left in the string goes to
            // the lookup. An unknown host returns an empty string.
            InetAddress inetAddr = InetAddress.getByName(domain.replace("http://", "").replace("https://", ""));
            String hostAddress = inetAddr.getHostAddress();
            ip = hostAddress;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
