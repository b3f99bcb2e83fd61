/*
 * Builds display strings for the application version and for the running Java, virtual machine and
 * operating system, from fixed values and system properties.
 */
package janus;

public class Versions
{
    static public String version="631";
    /**
     * Embeds the build number from version, and is itself embedded in versionString.
     */
    static public String vaAssistVersionString="5.4."+version+" - (October 2006)";

    static public final String versionString="Version 2.2.2 - build "+vaAssistVersionString;

    public static String getJanisString()
    {
        return versionString;
    }

    public static String getJavaString()
    {
        // Falls back to java.version when the runtime version property is absent.
        String javaVersion=System.getProperty("java.runtime.version");

        if(javaVersion==null)
        {
            javaVersion=System.getProperty("java.version");
        }

        String classVersion=System.getProperty("java.class.version");
        return "Java "+javaVersion+" (Classes "+classVersion+")";
    }

    public static String getOSString()
    {
        String osName=System.getProperty("os.name");
        String osVersion=System.getProperty("os.version");
        String osArch=System.getProperty("os.arch");
        return osName+" v"+osVersion+" ("+osArch+")";
    }

    public static String getVirtualMachineString()
    {
        String vmName=System.getProperty("java.vm.name");
        String vmVendor=System.getProperty("java.vm.vendor");
        return "Virtual Machine : "+vmName+" ("+vmVendor+")";
    }
}
