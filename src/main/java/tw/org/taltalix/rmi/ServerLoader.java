/*
 * Starts a server container from command-line options. It requires a container name from -n=, and
 * if -f= names a file it adds each non-blank line of that file, trimmed, as a further argument.
 * The collected list, with the container name first, is handed to ServerContainerRMIImpl.main.
 */
package tw.org.taltalix.rmi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerLoader {
    public ServerLoader() {
    }
    public static void main(String args[]) {
        if(args.length == 0){
            showHelp();
            return;
        }
        List<String> argList = new ArrayList<String>();
        String containerName = getParam(args, "-n=");
        // Without a non-empty name nothing is started and only the usage text is printed.
        if(containerName == null || containerName.length()==0){
            showHelp();
            return;
        }
        argList.add(containerName);
        
        String path = getParam(args, "-f=");
        if(path != null && path.length()>0){
            try(BufferedReader br = new BufferedReader(new FileReader(path))){
                String line = null;
                while( (line = br.readLine()) != null){
                    line = line.trim();
                    if(line.length()>0) argList.add(line);
                }
            }catch(IOException e){
                System.out.println(e);
                showHelp();
                return;
            }
        }
        String newArgs[] = new String[argList.size()];
        newArgs = argList.toArray(newArgs);
        ServerContainerRMIImpl.main(newArgs);
    }

    private static String getParam(String[] arg, String key) {
        for(int i=0;i<arg.length;i++){
            if(arg[i].startsWith(key))
                return arg[i].substring(key.length());
        }
        return null;
    }
    private static void showHelp() {
        System.out.println("指令語法:");
        System.out.println("java ServerLoader -n=[container name] -f=[server list file]");
        System.out.println("\t-n=[container name]: ServerContainer名稱");
        System.out.println("\t-f=[server list file]: 遠端物件的文字檔, 每行一個fully qualified class name");
    }
}
