/* Stand-in for brigadier's ArgumentBuilder: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A command tree node; the dispatcher walks these builders directly. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    protected abstract T getThis();
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }
    // a source that fails the requirement does not see this node (nor what hangs under it)
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }
    public boolean canUse(S source) {
        return requirement.test(source);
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
