/*
 * One mutable static switch; as declared it stays false until something assigns it.
 */
package com.neusoft.dxhospital.patient.config;

/**
 * Build settings: isRelease picks UnionPay's production mode ("00") over its test mode ("01").
 */
public class MainActivity {
    public static boolean isRelease = false;
}
