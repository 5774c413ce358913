package lanrito.java.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Network {

	/**
	 * The first address of an interface that is up and not a loopback, as text; "" when there is
	 * none.
	 */
	public static String getCurrentIP() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (networkInterface.isUp() && !networkInterface.isLoopback()) {
					for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
