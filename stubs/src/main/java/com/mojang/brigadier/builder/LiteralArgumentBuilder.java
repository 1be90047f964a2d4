/* Stand-in for brigadier's LiteralArgumentBuilder: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.builder;

/**
 * Matches tokens by exact equality, where real brigadier matches in built command nodes.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;
    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }
    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }
    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
    @Override
    public Object parse(String token) {
        return literal.equals(token) ? literal : null;
    }
    @Override
    public String getArgumentName() {
        return null;
    }
}
