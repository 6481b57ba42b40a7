// Stand-in for brigadier's CommandSyntaxException (not served): a typed line that names no complete command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
