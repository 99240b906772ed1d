/*
 * Command-line client for a ServerContainerRMI found through an RMI registry. main builds the
 * registry URL in the static name field from -h= and -c=, looks the container up once, then
 * applies the requested actions to that one remote reference. The actions run in a fixed order,
 * add, remove, list, shutdown, whatever order the options were given in. A failed lookup ends the
 * program, while a RemoteException in one action is printed and the later actions still run.
 */
package tw.org.taltalix.rmi;

import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class ServerContainerUtil {
    /**
     * Defaults to the local host. main may overwrite it, first for -h= and then by appending the
     * -c= value.
     */
    public static String name = "//localhost/" + ServerContainerRMI.NAME;
    public ServerContainerUtil() {
    }
    public static void main(String arg[]){
        if(arg.length == 0){
            showHelp();
            return;
        }
                 
        String host = getParam(arg, "-h=");
        if(host != null && host.length()>0)
            name = "//" + host + "/" + ServerContainerRMI.NAME;
            
        // Example: -h=srv -c=box gives "//srv/" + ServerContainerRMI.NAME + "/box". With only
        // -c=box the host stays localhost.
        String containerName = getParam(arg, "-c=");
        if(containerName != null && containerName.length()>0)
            name = name + "/" + containerName;
            
            
            
        ServerContainerRMI container = null;
        // The lookup exceptions are told apart so the user sees whether the registry was
        // unreachable, the name was not bound, or something else failed.
        try{
            System.out.println("Connecting to " + name);
            container = (ServerContainerRMI)Naming.lookup(name);
        }catch(ConnectException ce){
            System.out.println("rmiregistry is not running.");
            return;            
        }catch(NotBoundException ne){
            System.out.println("Container not found");
            return;
        }catch(Exception e){
            System.out.println("Connection failed: " + e);
            return;
        }
        String addedName = getParam(arg, "-add=");
        // An empty value such as a bare "-add=" is treated the same as an absent option.
        if(addedName != null && addedName.length()>0){
            System.out.println("Add remote object[" + addedName + "] to " + name);
            try {
				if(!container.add(addedName))
					System.out.println("新增遠端物件[" + addedName + "]失敗");
            } catch (RemoteException e) {
            	System.out.println(e);
            }
            
        }
        String removedName = getParam(arg, "-remove=");
        if(removedName != null && removedName.length()>0){
            System.out.println("Remove remote object[" + removedName + "] from " + name);
            try{
                container.remove(removedName);
            } catch (RemoteException e) {
            	System.out.println(e);
            }        
        }
        
        
        // These two flags take no value. For a bare -list, getParam returns an empty string, which
        // is not null, so presence alone turns the action on; any argument that merely starts with
        // -list also matches.
        String listOpt = getParam(arg, "-list");
        if(listOpt != null){
            System.out.println("List the remote objects on " + name);
            try{
            	String ro[] = container.list();
                for(int i=0;i<ro.length;i++){
                	System.out.println('\t' + ro[i]);
                }
            } catch (RemoteException e) {
            	System.out.println(e);
            }
        }
        
        String shutdownOpt = getParam(arg, "-shutdown");
        if(shutdownOpt != null){
            System.out.println("Shutdown container " + name);
            try{
                // Any RemoteException from the shutdown call is swallowed without output.
                container.shutdown();
            }catch(RemoteException e){
                // ignore
            }
        }
    }
    
    /**
     * Returns the text after the first argument that starts with key, or null if none does. Later
     * repeats of the same option are ignored.
     */
    private static String getParam(String[] arg, String key) {
        for(int i=0;i<arg.length;i++){
            if(arg[i].startsWith(key))
                return arg[i].substring(key.length());
        }
        return null;
    }
    private static void showHelp() {
        System.out.println("指令語法:");
        System.out.println("java ServerContainerUtil [-h=host] [-c=container] [-add=server] [-remove=name] [-list] [-shutdown]");
        System.out.println("\t-h=[host]: 連線主機");
        System.out.println("\t-c=[container]: 連線ServerContainer名稱");
        System.out.println("\t-add=[server]: 新增一個遠端物件, server=遠端物件的fully qualified class name");
        System.out.println("\t-remove=[name]: 移除一個遠端物件, name=遠端物件綁定的名稱");
        System.out.println("\t-shutdown: 關閉ServerContainer");
        System.out.println("\t-list: 列出ServerContainer中的遠端物件");
    }
}
