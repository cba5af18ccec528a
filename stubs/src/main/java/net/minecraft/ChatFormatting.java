// Stand-in for Minecraft 1.21.1's ChatFormatting, holding only what this mod calls.
package net.minecraft;

public enum ChatFormatting {
    GREEN('a'), RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
