/*
 * Builds one Application from a map, converts it to the agent of a domain, and compares the JSON
 * content for the PureWinSim and Flatsat run files.
 */
package com.dravimex.scenario.configuration.jastro

import org.junit.jupiter.api.Test

/** The agents of the PureWinSim (true) and Flatsat (false) run files. */
class ApplicationAgentTest {
    private static Map agentJson(Domain domain, boolean pureWinSim) {
        Application application = new Application()
        // The second argument of updateFromMap is passed as null here. A delayBefore of 0 does not
        // appear in the resulting JSON.
        application.updateFromMap([name: 'Fsw', args: ['-a', 'b'], delayBefore: 0, delayAfter: 3, noTerminate: true], null)
        application.toAgent(domain, pureWinSim).createJsonBuilder(pureWinSim).content
    }

    @Test
    void pureWinSimRunsLocallyAndFlatsatOnTheDomainsTarget() {
        Domain domain = new Domain(name: 'Blue Sat', target: 'rig-2', linuxPaths: 'true')
        // The key is the domain name in lower case, and the args are appended after
        // '$commandArgs'. The PureWinSim agent carries no target and no linuxPaths.
        assert agentJson(domain, true) == [key: 'blue sat', component: 'Fsw', commandArgs: '$commandArgs -a b', delayAfter: 3, noTerminate: true]
        Map flatsat = agentJson(domain, false)
        // The string 'true' is written with a capital first letter.
        assert flatsat.target == 'rig-2' && flatsat.linuxPaths == 'True'
    }

    @Test
    void flatsatFallsBackToLocalhostWithoutATarget() {
        Map flatsat = agentJson(new Domain(name: 'G', target: '', linuxPaths: ''), false)
        // An empty target becomes 'localhost' and an empty linuxPaths becomes 'False'.
        assert flatsat.target == 'localhost' && flatsat.linuxPaths == 'False'
    }
}
