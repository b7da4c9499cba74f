/*
 * Writes a template and a scenario YAML to a temporary folder and loads the YAML into a new
 * BuildData, which is set as the generator's static buildData. It then updates a Domain from the
 * first domains entry, so the template's placeholders are resolved and written to out/out.txt,
 * whose text is returned.
 */
package com.dravimex.scenario.configuration.jastro

import com.dravimex.scenario.generator.jastro.BuildData
import com.dravimex.scenario.generator.jastro.JastroScenarioGenerator
import com.dravimex.yamlpath.EvaluateResult

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import static org.junit.jupiter.api.Assertions.assertThrows

/** Template placeholders resolved through the YAML paths of Domain's template processing. */
class DomainTemplateTest {
    @TempDir
    File dir

    /**
     * By default the library names the template with both a srcDir and a destDir inside the
     * temporary folder.
     */
    private String render(String template, Map library = [files: [[file: 'app.tmpl', srcDir: dir.path, destDir: "${dir}/out"]]]) {
        new File(dir, 'app.tmpl').text = template
        new File(dir, 's.yaml').text = """
top: {list: [a, b]}
domains:
  - name: Dom
    apps:
      - name: App
        templates: {resolve: [{ref: app.tmpl, result: out.txt}]}
"""
        // Replacing the static BuildData on every render keeps YAML and libraries from one render
        // out of the next.
        BuildData buildData = JastroScenarioGenerator.buildData = new BuildData()
        buildData.yamlPath.load(new File(dir, 's.yaml'))
        buildData.templateLibrary.updateFromMap(library)
        EvaluateResult domains = buildData.yamlPath.evaluate('/domains')
        // The stack extension gives the domain entry as the starting point for relative paths.
        new Domain().updateFromMap(domains.object[0], domains.stackExtension(0, domains.object[0]))
        new File(dir, 'out/out.txt').text
    }

    @Test
    void absoluteRelativeUpAndIndexPathsResolve() {
        // Indexes start at 0, so list[1] is 'b'. From the template's resolve entry, '../name'
        // reaches the app name 'App' and '../../../name' reaches the domain name 'Dom'.
        assert render('${/top/list[1]} ${./resolve[0]/result} ${../name} ${../../../name} ${/domains[0]/apps[0]/name}') ==
                'b out.txt App Dom App'
    }

    @Test
    void missingPathTakesTheNextAlternativeOrFails() {
        // Alternatives separated by ';' are tried from left to right. The first two paths do not
        // exist, so the last alternative is used as literal text.
        assert render('${/top/none;../missing;fallback}') == 'fallback'
        // Index 7 is past the end of the two-element list, and with no alternative to fall back
        // on, rendering throws.
        assertThrows(IllegalArgumentException) { render('x ${/top/list[7]}') }
    }

    @Test
    void libraryDefaultDestDirServesADesignateGivingOnlyItsSrcDir() {
        // The file entry has no destDir of its own, so the library's default destDir decides where
        // out.txt is written.
        assert render('${../name}', ['default': [destDir: "${dir}/out"], files: [[file: 'app.tmpl', srcDir: dir.path]]]) == 'App'
    }
}
