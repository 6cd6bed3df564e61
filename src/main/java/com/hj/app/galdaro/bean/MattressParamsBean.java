/*
 * Plain serializable holder of six values: a name, two boolean switches and four ints' worth of
 * settings reduced to three ints, each written and read through a matching accessor with no range
 * or null checks.
 */
package com.hj.app.galdaro.bean;

import java.io.Serializable;

/**
 * function: 床垫属性bean
 */

public class MattressParamsBean implements Serializable
{
    /**
     * Unset ints read 0 and unset booleans read false, so a new instance reports both switches off
     * with every time and temperature at 0.
     */
    private int     gyromagnetic_time;
    private String  name;
    /**
     * Each switch is stored apart from its time and temperature fields; turning a switch off
     * leaves those numbers exactly as last set.
     */
    private boolean switch_gyromagnetic_open;
    private boolean switch_warm_open;
    private int     warm_temp;
    private int     warm_time;

    public int getGyromagnetic_time(){
        return gyromagnetic_time; }

    public String getName(){
        return name; }

    public int getWarm_temp()
    { return warm_temp; }

    public int getWarm_time()
    { return warm_time; }

    public boolean isSwitch_gyromagnetic_open()
    { return switch_gyromagnetic_open; }

    public boolean isSwitch_warm_open()
    { return switch_warm_open; }

    public void setGyromagnetic_time(int gyromagnetic_time){
        this.gyromagnetic_time = gyromagnetic_time; }

    /**
     * Accepts null; getName then returns null.
     */
    public void setName(String name){
        this.name = name; }

    public void setSwitch_gyromagnetic_open(boolean switch_gyromagnetic_open)
    { this.switch_gyromagnetic_open = switch_gyromagnetic_open; }

    public void setSwitch_warm_open(boolean switch_warm_open){
        this.switch_warm_open = switch_warm_open; }

    public void setWarm_temp(int warm_temp){
        this.warm_temp = warm_temp; }

    public void setWarm_time(int warm_time){
        this.warm_time = warm_time; }
}
