/*
 * Describes one process to launch in a scenario and turns it into JSON. `createJsonBuilder` always
 * writes key, component and the command line, adds each optional field only when it is non-zero or
 * non-empty, and writes target and linuxPaths only when `pureWinSim` is false. `buildCommandLine`
 * supplies the command line.
 */
package com.dravimex.scenario.generator.jastro

import groovy.json.JsonBuilder

class Agent
{
	String key
	String component
	List<String> args = new LinkedList<String>()
	Integer delayBefore = 0
	Integer delayAfter = 0
	String target = 'localhost'
	String linuxPaths = 'False'
	String waitMessage = ''
	String logWaitMatch = ''
	String logWaitFail = ''
	Integer logTimeout = 0
	Integer exitCode = 0
	Boolean noTerminate = false


	@Override
	Agent clone()
	{
		return new Agent(key: key, component: component, args: args, delayBefore: delayBefore, delayAfter: delayAfter,
			target: target, linuxPaths: linuxPaths, waitMessage: waitMessage, logWaitMatch: logWaitMatch, logWaitFail: logWaitFail,
			logTimeout: logTimeout, exitCode: exitCode, noTerminate: noTerminate)
	}


	@Override
	String toString()
	{
		return new JsonBuilder(this).toPrettyString()
	}


	// Puts args, joined by spaces, after a literal '$commandArgs' placeholder; for example ['-v',
	// 'run'] gives '$commandArgs -v run', and no args gives '$commandArgs' alone.
	String buildCommandLine()
	{
		// literal placeholder, not interpolated
		String cmdLine = '$commandArgs'
		if (!args.isEmpty())
		{
			cmdLine += ' ' + args.join(' ')
		}
		return cmdLine
	}


	private JsonBuilder createJsonBuilder(Boolean pureWinSim)
	{
		JsonBuilder builder = new JsonBuilder()

		builder.call {
			delegate.key(key)
			delegate.component(component)
			delegate.commandArgs(this.buildCommandLine())
			// A zero value leaves the field out, so an explicit 0 is never written.
			if (delayBefore != 0)
			{
				delegate.delayBefore(delayBefore)
			}
			if (delayAfter != 0)
			{
				delegate.delayAfter(delayAfter)
			}
			// Groovy truth skips both null and empty strings here.
			if (waitMessage)
			{
				delegate.waitMessage(waitMessage)
			}
			if (logWaitMatch)
			{
				delegate.logWaitMatch(logWaitMatch)
			}
			if (logWaitFail)
			{
				delegate.logWaitFail(logWaitFail)
			}
			if (logTimeout != 0)
			{
				delegate.logTimeout(logTimeout)
			}
			if (exitCode != 0)
			{
				delegate.exitCode(exitCode)
			}
			if (noTerminate)
			{
				delegate.noTerminate(noTerminate)
			}
			if (!pureWinSim)
			{
				delegate.target(target)
				// Capitalizes only the first letter, so 'true' becomes 'True'.
				delegate.linuxPaths(linuxPaths.capitalize())
			}
		}

		return builder
	}

}
