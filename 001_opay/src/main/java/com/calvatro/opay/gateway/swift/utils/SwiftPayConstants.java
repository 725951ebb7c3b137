/*
 * Declares a class that has no fields or methods.
 */
package com.calvatro.opay.gateway.swift.utils;

public class SwiftPayConstants {
}
