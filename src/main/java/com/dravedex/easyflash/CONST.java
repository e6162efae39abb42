/*
 * Intent action names shared by the flashlight screen, widget and receiver.
 */
package com.dravedex.easyflash;

public interface CONST {
    String ACTION_FLASH_OFF = "ACTION_FLASH_OFF";
    String ACTION_FLASH_TOOGLE = "ACTION_FLASH_TOOGLE";

}
