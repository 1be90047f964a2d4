/* Stand-in for brigadier's CommandDispatcher: only the members the mod calls, written from its calls. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();
    /**
     * Here register returns nothing, where brigadier's returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }
    // runs a command line (without the leading slash) against the registered trees
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> args = new HashMap<>();
        // Splits on whitespace and takes the first usable child that parses, where brigadier reads
        // each argument with a StringReader and can accept quoted or greedy text.
        for (String token : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> matched = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (!child.canUse(source)) continue;
                try {
                    Object value = child.parse(token);
                    if (value == null) continue;
                    if (child.getArgumentName() != null) args.put(child.getArgumentName(), value);
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (matched == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = matched;
            candidates = matched.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
