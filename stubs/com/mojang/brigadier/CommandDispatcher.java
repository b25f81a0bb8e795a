// Stand-in of the host's CommandDispatcher (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * This stub has no redirects or forks: parsing only descends through children, and the command
 * reached runs once with one flat argument map.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses input (without the leading slash) against the tree as seen by source and runs the command reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new HashMap<>(), null);
        if (parse.reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.get(0);
            }
            if (parse.reader.getCursor() == 0) {
                throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, 0);
            }
            throw new CommandSyntaxException("Incorrect argument for command", input, parse.reader.getCursor());
        }
        if (parse.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, input.length());
        }
        return parse.command.run(new CommandContext<>(source, parse.arguments));
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
            Command<S> command) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), childReader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            if (childReader.canRead(2)) {
                childReader.skip();
                potentials.add(parseNodes(child, childReader, source, childArguments, child.getCommand()));
            } else {
                potentials.add(new Parse<>(childReader, childArguments, child.getCommand(), List.of()));
            }
        }
        Parse<S> best = null;
        for (Parse<S> potential : potentials) {
            if (best == null || best.rank() > potential.rank()) {
                best = potential;
            }
        }
        return best != null ? best : new Parse<>(reader, arguments, command, errors);
    }

    private record Parse<S>(StringReader reader, Map<String, Object> arguments, Command<S> command,
            List<CommandSyntaxException> errors) {
        int rank() {
            return (reader.canRead() ? 2 : 0) + (errors.isEmpty() ? 0 : 1);
        }
    }
}
