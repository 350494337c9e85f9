/*
 * Makes a build's Settings with Gradle's own classes for a given directory, runs the
 * ProjectSettings script object on it, and lets main print what the script declared. applySettings
 * boots a throwaway project through ProjectBuilder only to reach its Gradle instance and service
 * registry. It feeds those services to SettingsFactory, then initializes and runs the script on
 * the new settings. The returned settings carry the root project, its children and the dependency
 * resolution setup that main and the tests read.
 */
import java.io.File;

import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.initialization.ProjectDescriptor;
import org.gradle.api.initialization.resolve.DependencyResolutionManagement;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.properties.GradleProperties;
import org.gradle.groovy.scripts.ScriptSource;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.initialization.SettingsFactory;
import org.gradle.internal.reflect.Instantiator;
import org.gradle.internal.resource.StringTextResource;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.service.scopes.BuildScopeServiceRegistryFactory;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Does the part of Gradle's launcher, with Gradle's real classes: makes the Settings of a build in
 * the given directory and runs the compiled settings script on it.
 */
public class ProjectSettingsHost {
    public static SettingsInternal applySettings(File dir) {
        // Boots Gradle's in-process services.
        GradleInternal gradle = ((ProjectInternal)ProjectBuilder.builder().withProjectDir(dir).build()).getGradle();
        ServiceRegistry services = gradle.getServices();
        // The resource holds no text and only names the script settings.gradle, since the code
        // that runs is the ProjectSettings class; the same source object goes to both the factory
        // and the script.
        ScriptSource source = new TextResourceScriptSource(new StringTextResource("settings.gradle", ""));
        // With dir as the settings directory, included projects get directories under it.
        SettingsInternal settings = new SettingsFactory(services.get(Instantiator.class), new BuildScopeServiceRegistryFactory(services), services.get(ScriptHandlerFactory.class))
                .createSettings(gradle, dir, source, services.get(GradleProperties.class), gradle.getStartParameter(), gradle.getClassLoaderScope());
        // As Gradle's script runner does.
        ProjectSettings script = new ProjectSettings();
        script.setScriptSource(source);
        // Uses the settings' own service registry, after the source is set; run then executes the
        // script body with the settings as its target.
        script.init(settings, settings.getServices());
        script.run();
        return settings;
    }

    public static void main(String[] args) {
        // Needs the build directory as the first argument, and args[0] throws
        // ArrayIndexOutOfBoundsException when there is none. getAbsoluteFile resolves a relative
        // path against the working directory.
        SettingsInternal settings = applySettings(new File(args[0]).getAbsoluteFile());
        System.out.println("Root project: " + settings.getRootProject().getName());
        // Lists only direct children of the root, each with a path such as :app.
        for (ProjectDescriptor child : settings.getRootProject().getChildren()) {
            System.out.println("  " + child.getPath() + " at " + child.getProjectDir());
        }
        DependencyResolutionManagement management = settings.getDependencyResolutionManagement();
        // get() reads the mode the script left in the property.
        System.out.println("Repositories mode: " + management.getRepositoriesMode().get());
        for (ArtifactRepository repository : management.getRepositories()) {
            System.out.println("Repository: " + repository.getName());
        }
    }
}
