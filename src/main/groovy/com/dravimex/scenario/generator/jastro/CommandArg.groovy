package com.dravimex.scenario.generator.jastro

/**
 * Pairs an option's name and abbreviation with its help text and the callback that handles its
 * argument.
 */
class CommandArg
{
	final String name
	final String abbreviation
	CommandArgCallback commandArgCallback
	final String help


	public CommandArg(String name, String abbreviation, CommandArgCallback commandArgCallback, String help)
	{
		this.name = name
		this.abbreviation = abbreviation
		this.commandArgCallback = commandArgCallback
		this.help = help
	}

}
