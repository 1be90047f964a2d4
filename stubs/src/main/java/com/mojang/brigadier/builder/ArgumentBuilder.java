/* Stand-in for brigadier's ArgumentBuilder: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

/** A command tree node; the dispatcher walks these builders directly. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    protected abstract T getThis();
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }
    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }
    public Command<S> getCommand() {
        return command;
    }
    // the parsed value for a token this node accepts, or null when it does not match
    public abstract Object parse(String token) throws CommandSyntaxException;
    // the name a parsed argument is stored under, or null for literals
    public abstract String getArgumentName();
}
