/*
 * Subclasses Capacitor's BridgeActivity without overrides, so all its behavior comes from that
 * base class.
 */
package pl.rensaza.neonrabbitblocks;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
