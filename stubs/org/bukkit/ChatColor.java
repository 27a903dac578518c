/* Stand-in for the Bukkit API: only the members this plug-in calls. It is not Bukkit. */
package org.bukkit;

public final class ChatColor {

    /** The character that starts a colour or format code in a message. */
    public static final char COLOR_CHAR = '§';

    private ChatColor() {
    }

    /**
     * Turns altColorChar into the colour character wherever a colour or format code letter (0-9,
     * a-f, k-o, r, either case) follows it; the letter becomes lower case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
