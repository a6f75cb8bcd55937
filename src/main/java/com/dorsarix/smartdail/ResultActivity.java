package com.dorsarix.smartdail;

/**
 * Empty subclass: all behaviour comes from com.syrelia.mytel.ResultActivity, reachable under this
 * package name.
 */
public class ResultActivity extends com.syrelia.mytel.ResultActivity {}
