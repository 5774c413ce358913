/*
 * Exposes network facts to the Android side: the current IP is taken from the desktop Network
 * class, and the hardware address is read here from the device's interfaces. A failure while
 * listing the interfaces is printed, and the method then returns "".
 */
package lanrito.android.network;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Network {

    public static String getCurrentIP() {
        return lanrito.java.network.Network.getCurrentIP();
    }

    /**
     * The hardware address of the first interface that has one, as "aa:bb:cc:dd:ee:ff"; "" when
     * none can be read.
     */
    public static String getMACAddress() {
        try {
            // The interfaces are tried in the order they are listed, so the first one with a
            // non-empty hardware address decides the result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // Formatter adds 256 to a negative Byte under %02x, so -1 prints "ff". A colon
                    // goes before every byte but the first, so the bytes 0x0a and 0x1b give
                    // "0a:1b".
                    address.append(address.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return address.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
