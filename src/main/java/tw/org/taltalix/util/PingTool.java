/*
 * Reads a comma-separated device list, pings each address and writes a timestamped result CSV
 * beside the input file. readData fills the shared data list and then calls pingData itself, so
 * pingData reports on whatever has been loaded; calling pingData alone on a fresh instance writes
 * a report with no devices.
 */
package tw.org.taltalix.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class PingTool {
	ArrayList data = new ArrayList();

	/**
	 * 將指定檔案的IP位址序列到資料結構中
	 *
	 */
	public void readData(String iplistfile) {
		try {
			// 目的地位址導入 , 裝入到資料結構,準備下一階段的處理
			if(iplistfile==null||iplistfile.length()==0)
				iplistfile = "iplist.csv";
			File file = new File(iplistfile);
			BufferedReader br = new BufferedReader(new FileReader(file));
			String tmpBuffer = null;
			while( ( tmpBuffer = br.readLine() ) != null ){
				StringTokenizer st = new StringTokenizer(tmpBuffer, ",");
				// Each line needs four fields in the order IP, name, device ID, zone;
				// StringTokenizer skips empty fields, and a short line throws
				// NoSuchElementException, which ends reading at the catch below.
				String ip = st.nextToken();
				String name = st.nextToken();
				String deviceId = st.nextToken();
				String zoneId = st.nextToken();
				data.add(new PingDev(deviceId, ip, name, zoneId));
			}
			br.close();
			for(int i=0;i<data.size();i++)
			{
				System.out.println(data.get(i));
			}

			// The report is written to the input file's own directory.
			pingData(file.getAbsoluteFile().getParent());
		}
		catch ( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * 輸出成CSV的檔案格式 在指定的目錄
	 *
	 */
	public void pingData(String dir){
		Calendar current = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat ("yyyyMMdd_HHmmss");
		SimpleDateFormat timeFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String fileTime = format.format(current.getTime());
		try {
			// Named from the yyyyMMdd_HHmmss start time plus _result.csv, so runs in different
			// seconds get different files.
			BufferedWriter bw = new BufferedWriter(new FileWriter(dir+"/"+fileTime+"_result.csv"));
			int error = 0;
			String result = "設備編號,IP,名稱,區域,狀態";
			bw.write(result, 0, result.length());
			bw.newLine();
			bw.flush();
			for(int i=0;i<data.size();i++) {
				PingDev tmpPing = (PingDev)data.get(i);
				System.out.println("處理......."+tmpPing.ip+"("+tmpPing.deviceId+":"+tmpPing.name+")["+tmpPing.zone+"]");
				// A false result is counted as unreachable and recorded as status 0; true gives 1.
				boolean value = Ping.exec(tmpPing.ip, 2000);
				tmpPing.setStatus(value?1:0);
				if (! value )
					error++;
				String tmpBuffer = tmpPing.toString();
				bw.write( tmpBuffer, 0, tmpBuffer.length());
				bw.newLine();
				bw.flush();
			}
			// The footer holds the device count, the failure count and the check time, which is
			// the start time reused.
			result = "全部設備數:"+data.size();
			bw.write( result, 0, result.length());
			bw.newLine();
			bw.flush();
			result = "ping不通數目數:"+error;
			bw.write( result, 0, result.length());
			bw.newLine();
			bw.flush();
			result = "檢查時間:"+timeFormat.format(current.getTime());
			bw.write( result, 0, result.length());
			bw.newLine();
			bw.flush();
			bw.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 預設讀取iplist.csv, 每行格式為 IP,名稱,設備編號,區域
	 *
	 */
	public static void main(String args[]) {
		PingTool tool = new PingTool();
		tool.readData( args.length>0?args[ 0 ]:null );
	}
	class PingDev
	{
		String deviceId;
		String ip;
		String name;
		String zone;
		int status;

		public PingDev(String deviceId, String ip, String name, String zone)
		{
			this.deviceId = deviceId;
			this.ip = ip;
			this.name = name;
			this.zone = zone;
			this.status = 0;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public String toStringName()
		{
			return "設備編號:"+deviceId+",IP:"+ip+",名稱:"+name+",區域："+zone+",狀態:"+status;
		}
		public String toString()
		{
			// Field order deviceId, ip, name, zone, status matches the header written in pingData.
			return deviceId+","+ip+","+name+","+zone+","+status;
		}
	}

}
