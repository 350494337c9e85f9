/*
 * Runs a Gradle settings script. run first hands a closure to dependencyResolutionManagement, then
 * sets the root project's name and includes twenty-four project paths, one call site each. Every
 * call goes through a static CallSite array whose slots line up with the names that
 * $createCallSiteArray_1 writes, so slot i in run must use the name at index i. The array is built
 * lazily, instrumented, and held through a soft reference. Meta class lookups reuse the cached
 * ClassInfo.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.initialization.SettingsScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class ProjectSettings extends SettingsScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private static final String contentHash = "78bce705051e7c4d4330fbef7abef81b";

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public ProjectSettings() {
        super();
        // Builds the call-site cache during construction, before run needs it.
        getCallSiteArray();
    }

    public Object run() {
        try {
            CallSite[] sites = getCallSiteArray();
            // Slot 0 is dependencyResolutionManagement. The closure gets this script as both owner
            // and thisObject, so unqualified calls inside it resolve against these settings.
            sites[0].callCurrent(this, new ProjectSettingsRunClosure(this, this));
            // Reads rootProject through slot 1 and assigns the literal to its name property. The
            // arguments are value, sender class (null here), target, then property name.
            ScriptBytecodeAdapter.setProperty("Android_Lessons_Student", null, sites[1].callGroovyObjectGetProperty(this), "name");
            // Slots 2 through 25 all map to include. Each call registers one project path, and the
            // leading colon places it under the root.
            sites[2].callCurrent(this, ":app");
            sites[3].callCurrent(this, ":p0041basicviews");
            sites[4].callCurrent(this, ":constraintlayoutintro");
            sites[5].callCurrent(this, ":p0180constraintlayoutintro");
            sites[6].callCurrent(this, ":p0051layoutfiles");
            sites[7].callCurrent(this, ":p0061layouts");
            sites[8].callCurrent(this, ":p0072_layoutprop");
            sites[9].callCurrent(this, ":p0081_viewbyld");
            sites[10].callCurrent(this, ":p0091_onclickbuttons");
            sites[11].callCurrent(this, ":p0101_listener");
            sites[12].callCurrent(this, ":p0102_activitylistener");
            sites[13].callCurrent(this, ":p0103_simple");
            sites[14].callCurrent(this, ":p0111_resvalues");
            sites[15].callCurrent(this, ":pr4_ratingimages");
            sites[16].callCurrent(this, ":pr5_guess_the_number");
            sites[17].callCurrent(this, ":pr_listview");
            sites[18].callCurrent(this, ":tabbedactivity");
            sites[19].callCurrent(this, ":ta");
            sites[20].callCurrent(this, ":pr6_dialog");
            sites[21].callCurrent(this, ":pr8_maps");
            sites[22].callCurrent(this, ":pr8-0_maps");
            sites[23].callCurrent(this, ":weather");
            sites[24].callCurrent(this, ":pr_11_localauthorisation");
            // The value returned by the last include becomes run's result.
            return sites[25].callCurrent(this, ":abito");
        } catch (Throwable t) {
            // Any throwable, checked ones included, is rethrown unchecked, so run needs no throws
            // clause.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets a meta class built for its own runtime class. Only this exact class uses
        // the cached ClassInfo.
        if (this.getClass() != ProjectSettings.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = staticClassInfo;
            if (info == null) {
                // The lookup happens on the first call, and later calls reuse the stored
                // ClassInfo.
                info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "dependencyResolutionManagement";
        names[1] = "rootProject";
        names[2] = "include";
        names[3] = "include";
        names[4] = "include";
        names[5] = "include";
        names[6] = "include";
        names[7] = "include";
        names[8] = "include";
        names[9] = "include";
        names[10] = "include";
        names[11] = "include";
        names[12] = "include";
        names[13] = "include";
        names[14] = "include";
        names[15] = "include";
        names[16] = "include";
        names[17] = "include";
        names[18] = "include";
        names[19] = "include";
        names[20] = "include";
        names[21] = "include";
        names[22] = "include";
        names[23] = "include";
        names[24] = "include";
        names[25] = "include";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The length of 26 is the highest slot, 25, plus one. Adding an include means growing this
        // array and adding a name at the new index.
        String[] names = new String[26];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ProjectSettings.class, names);
    }

    // The call sites are held softly and rebuilt once collected
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // This rebuild also covers the first call, when no reference exists yet. The assignment
        // inside the condition hands the live array to the return below.
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = instrumentedCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // Instrumentation is applied before the array is cached, so every later lookup gets the
        // instrumented sites.
        Instrumented.groovyCallSites(array);
        return array;
    }

    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
}
