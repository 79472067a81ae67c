/*
 * Builds a fresh list of fixed integer codes on each call, in ascending order and without
 * duplicates, so callers may change their copy without affecting later calls.
 */
package com.lorvivio;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodes {
    public static List<Integer> getErrorCodes() {
        // Each call creates a new ArrayList and adds all nineteen codes; no cached instance is
        // kept.
        List<Integer> errorCodes = new ArrayList<>();
        errorCodes.add(60000);
        errorCodes.add(60001);
        errorCodes.add(60002);
        errorCodes.add(70000);
        errorCodes.add(70001);
        errorCodes.add(70002);
        errorCodes.add(70003);
        errorCodes.add(70004);
        errorCodes.add(70005);
        errorCodes.add(70006);
        errorCodes.add(70010);
        errorCodes.add(70011);
        errorCodes.add(70012);
        errorCodes.add(70013);
        errorCodes.add(70014);
        errorCodes.add(70015);
        errorCodes.add(70016);
        errorCodes.add(70017);
        errorCodes.add(70020);
        return errorCodes;
    }
}
