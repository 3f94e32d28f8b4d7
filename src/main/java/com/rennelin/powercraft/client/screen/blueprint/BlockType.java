/*
 * Defines the command blocks of the visual blueprint editor. Each block carries a translatable
 * label, an ARGB display color, whether it takes a text parameter, and a command template.
 * formatCommand turns a block and its parameter text into one line of command code. Only MOVE has
 * a parameter, and only its template contains a %s slot to fill.
 */
package com.rennelin.powercraft.client.screen.blueprint;

import net.minecraft.network.chat.Component;

public enum BlockType {
    MOVE(Component.translatable("pc.blocktype.move"), 0xFF4A90E2, true,  "move %s;"),
    TURN_LEFT(Component.translatable("pc.blocktype.turn_left"), 0xFFF5A623, false, "turn_left;"),
    TURN_RIGHT(Component.translatable("pc.blocktype.turn_right"), 0xFFF5A623, false, "turn_right;"),
    MINE(Component.translatable("pc.blocktype.mine"), 0xFF7ED321, false, "mine;"),
    BRIDGE(Component.translatable("pc.blocktype.bridge"), 0xFF9B59B6, false, "bridge;"),
    UNLOAD(Component.translatable("pc.blocktype.unload"), 0xFFE74C3C, false, "unload;"),
    STOP(Component.translatable("pc.blocktype.stop"), 0xFFD0021B, false, "stop;"),
    DISASSEMBLE(Component.translatable("pc.blocktype.disassemble"), 0xFF8B0000, false, "disassemble;");

    private final Component name;
    private final int color;
    public final boolean hasParameter;
    private final String commandCode;
    BlockType(Component name, int color, boolean hasParameter, String commandCode) {
        this.name = name; this.color = color; this.hasParameter = hasParameter; this.commandCode = commandCode;
    }
    public Component getName() { return name; }
    public boolean hasParameter() { return hasParameter; }
    public int getColor() { return color; }
    /**
     * Worked example for MOVE: " 12 " becomes "move 12;", while "abc", "-3", "1.5", null or blank
     * all become "move 1;", since only an all-digit string replaces the default. Types without a
     * parameter return their template unchanged and ignore param.
     */
    public String formatCommand(String param) {
        if (hasParameter) {
            String safeParam = "1"; // Wartość domyślna
            if (param != null && !param.trim().isEmpty()) {
                // Sprawdzamy czy to cyfra, inaczej dajemy 1, żeby nie crashowało
                if (param.trim().matches("\\d+")) {
                    safeParam = param.trim();
                }
            }
            return String.format(commandCode, safeParam);
        }
        return commandCode;
    }
}
