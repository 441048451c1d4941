/*
 * Finds UPnP internet gateways on the local network and opens UDP port forwards on them for a
 * given local address. detect() fills the shared device list with gateways that report both a
 * local and an external address. map() and getRedirections() depend on that list and return null
 * while it is null or empty. map() forwards the same port number on both sides at the first
 * matching gateway that accepts it, and getRedirections() lists the external address and port of
 * each successful forward. Static helpers enumerate local addresses and classify address strings.
 */
package ru.telvolin.remoteplay.network;

import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import org.bitlet.weupnp.GatewayDevice;
import org.bitlet.weupnp.GatewayDiscover;

public class UPnPPortMapper {

    public static final String TAG = "UPnP";
    protected int timeout = 2000;
    protected int leaseDuration = 1800;
    /**
     * Sent to the gateway as the description of each port mapping.
     */
    protected String description = "Remote play android client";
    protected GatewayDiscover discover;
    /**
     * Null until the first detect(), and reset to a new empty list at the start of every discovery
     * that runs.
     */
    protected List<Device> devices;

    /**
     * One usable gateway; externalPort 0 means it has no active mapping.
     */
    private static class Device {

        public String localHost;
        public String externalIP;
        public int externalPort = 0;
        public int localPort = 0;
        GatewayDevice gateway;
        InetAddress gatewayAddress;
    }

    public UPnPPortMapper() {
    }

    public boolean detect() throws IOException, SAXException, ParserConfigurationException {
        return detect(false);
    }

    /**
     * Without force, any earlier detect() call, even one that found nothing, makes this return
     * false at once without rediscovery.
     */
    public boolean detect(boolean force) throws IOException, SAXException, ParserConfigurationException {
        if ((!force) && (devices != null)) {
            return false;
        }
        // The SAX driver property selects the XMLReader implementation that XMLReaderFactory
        // creates; the previous value is only logged.
        String previousDriver = System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
        Log.i(TAG, "org.xml.sax.driver: " + previousDriver);

        devices = new ArrayList<>();
        discover = new GatewayDiscover();
        Map<InetAddress, GatewayDevice> gateways = discover.discover();

        if ((gateways == null) || (gateways.isEmpty())) {
            Log.i(TAG, "not found devices");
            return false;
        }
        // A gateway missing either address is skipped rather than failing the scan, so the result
        // is true only if at least one gateway reported both.
        for (Map.Entry<InetAddress, GatewayDevice> gw : gateways.entrySet()) {
            InetAddress gatewayAddress = gw.getKey();
            GatewayDevice gateway = gw.getValue();
            Device device = new Device();

            device.localHost = gateway.getLocalAddress().getHostAddress();
            if ((device.localHost == null) || device.localHost.isEmpty()) {
                Log.w(TAG, "local ip address is empty");
                continue;
            }
            device.externalIP = gateway.getExternalIPAddress();
            if ((device.externalIP == null) || device.externalIP.isEmpty()) {
                Log.w(TAG, "external ip address is empty");
                continue;
            }
            device.gateway = gateway;
            device.gatewayAddress = gatewayAddress;
            devices.add(device);
        }
        return !devices.isEmpty();
    }

    /**
     * For example, one gateway mapped on port 50000 and one whose mapping failed give a single
     * entry of its external address to 50000. Gateways that share an external address keep only
     * the last one put.
     */
    public Map<String, Integer> getRedirections() {
        if ((devices == null) || (devices.isEmpty())) {
            return null;
        }
        Map<String, Integer> result = new HashMap<>();
        for (Device device : devices) {
            if (device.externalPort == 0) {
                continue;
            }
            result.put(device.externalIP, device.externalPort);
        }
        return result;
    }

    /**
     * Only gateways whose local address text equals address take part, and the port is used
     * unchanged on both sides as UDP. For example, port 50000 on a matching gateway yields (its
     * external address, 50000). A refused mapping or an exception resets externalPort to 0 and
     * moves on to the next gateway. null means no gateway matched or every matching one failed.
     */
    public Pair<String, Integer> map(String address, int port) {
        if ((devices == null) || (devices.isEmpty())) {
            Log.i(TAG, "no devices");
            return null;
        }
        if ((address == null) || (address.isEmpty())) {
            Log.i(TAG, "empty candidate address");
            return null;
        }

        for (Device device : devices) {
            GatewayDevice gateway = device.gateway;
            if (!device.localHost.equals(address)) {
                continue;
            }
            device.localPort = port;
            device.externalPort = port;

            boolean mapped;
            try {
                mapped = gateway.addPortMapping(device.localPort, device.externalPort, device.localHost, "UDP", description);
            } catch (Exception e) {
                mapped = false;
                Log.e(TAG, "error port mapping " + e);
            }
            if (!mapped) {
                Log.e(TAG, "error port mapping");
                device.externalPort = 0;
                continue;
            }
            return new Pair<>(device.externalIP, device.externalPort);
        }
        return null;
    }

    /**
     * Collects every non-loopback address, IPv4 and IPv6, across all interfaces; any exception
     * stops the scan and returns what was gathered so far.
     */
    public static List<String> GetLocalIPAddress() {
        List<String> result = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addresses = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addresses) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        result.add(sAddr);
                        Log.i(TAG, "local address " + sAddr);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * A text check only: true when the string contains a double colon, as in the fe80:: prefix.
     */
    public static boolean isIPv6(String address) {
        return address.contains("::");
    }

    /**
     * Empty text and the 10., 192.168. and fe80:: prefixes count as local, matched on the raw text
     * without parsing.
     */
    public static boolean isLocalIP(String address) {
        if (address.isEmpty()) {
            return true;
        }
        if (address.indexOf("10.") == 0) {
            return true;
        }
        if (address.indexOf("192.168.") == 0) {
            return true;
        }
        if (address.indexOf("fe80::") == 0) {
            return true;
        }
        // Both outcomes return false; for a host name, getByName may also perform a DNS lookup
        // before returning.
        try {
            // only checks that the address can be parsed
            InetAddress.getByName(address);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        return false;
    }

}
