/*
 * Checks what the settings script declares when it runs against a fresh temporary directory: the
 * root project name, the subprojects in order with their directories, and the repositories mode
 * and repositories. It also checks that repositories can no longer be changed once settings
 * evaluation is over, with the failure raised as Gradle's own exception.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.gradle.api.InvalidUserCodeException;
import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.initialization.ProjectDescriptor;
import org.gradle.api.initialization.resolve.DependencyResolutionManagement;
import org.gradle.api.initialization.resolve.RepositoriesMode;
import org.gradle.api.internal.SettingsInternal;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectSettingsHostTest {
    /**
     * JUnit supplies a new empty directory to each test, so no test sees files left by another.
     */
    @TempDir
    File dir;

    @Test
    void namesTheRootProject() {
        assertEquals("Android_Lessons_Student", ProjectSettingsHost.applySettings(dir).getRootProject().getName());
    }

    @Test
    void includesEachSubprojectInOrderUnderTheSettingsDirectory() {
        List<String> expected = List.of(":app", ":p0041basicviews", ":constraintlayoutintro", ":p0180constraintlayoutintro",
                ":p0051layoutfiles", ":p0061layouts", ":p0072_layoutprop", ":p0081_viewbyld", ":p0091_onclickbuttons",
                ":p0101_listener", ":p0102_activitylistener", ":p0103_simple", ":p0111_resvalues", ":pr4_ratingimages",
                ":pr5_guess_the_number", ":pr_listview", ":tabbedactivity", ":ta", ":pr6_dialog", ":pr8_maps", ":pr8-0_maps",
                ":weather", ":pr_11_localauthorisation", ":abito");
        List<String> paths = new ArrayList<>();
        for (ProjectDescriptor child : ProjectSettingsHost.applySettings(dir).getRootProject().getChildren()) {
            paths.add(child.getPath());
            // A project's directory is the settings directory plus its path without the leading
            // colon, so :pr8-0_maps maps to dir/pr8-0_maps.
            assertEquals(new File(dir, child.getPath().substring(1)).getAbsoluteFile(), child.getProjectDir());
        }
        // Comparing whole lists checks both which projects were included and the order of
        // inclusion.
        assertEquals(expected, paths);
    }

    @Test
    void failsOnProjectRepositoriesAndDeclaresGoogleThenMavenCentral() {
        DependencyResolutionManagement management = ProjectSettingsHost.applySettings(dir).getDependencyResolutionManagement();
        assertEquals(RepositoriesMode.FAIL_ON_PROJECT_REPOS, management.getRepositoriesMode().get());
        List<String> names = new ArrayList<>();
        for (ArtifactRepository repository : management.getRepositories()) {
            names.add(repository.getName());
        }
        // MavenRepo is the default name Gradle gives the Maven Central repository, so this also
        // checks that Google was declared first.
        assertEquals(List.of("Google", "MavenRepo"), names);
    }

    @Test
    void reachesGradleUnwrappedWhenRunAfterSettingsEvaluation() {
        SettingsInternal settings = ProjectSettingsHost.applySettings(dir);
        // Freezing the settings stands for the end of settings evaluation, so running the script
        // again has to fail once it touches repositories.
        settings.preventFromFurtherMutation();
        ProjectSettings script = new ProjectSettings();
        // Reuses the source that applySettings attached and repeats its init and run steps on a
        // new script object.
        script.setScriptSource(settings.getSettingsScript());
        script.init(settings, settings.getServices());
        // Asserting the exact exception type shows the failure arrives unwrapped, not inside
        // another exception.
        InvalidUserCodeException thrown = assertThrows(InvalidUserCodeException.class, script::run);
        assertEquals("Mutation of repositories declared in settings is only allowed during settings evaluation", thrown.getMessage());
    }
}
