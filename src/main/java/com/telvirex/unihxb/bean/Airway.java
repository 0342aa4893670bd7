package com.telvirex.unihxb.bean;

/**
 * 航线
 *
 */
public class Airway {
}
