/*
 * Integer codes sent as the ext1 value of the emulator-check event: error, emulator, or not
 * emulator.
 */
package cc.sylerel.emulatorchecker.plugin;

/**
 * 模拟器检测事件
 */
public class EmulatorCheckerEventType {

    public static final int DKM_EMULATOR_CHECKER_ERROR = -1;

    public static final int DKM_EMULATOR_CHECKER_IS_EMULATOR = 1;

    public static final int DKM_EMULATOR_CHECKER_IS_NOT_EMULATOR = 2;
}
