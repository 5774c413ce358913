package lanrito.java.utilities.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Stack;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Time;

public class ClientMain {


	/* Instance of DirectoryTransmitter-class: */
	private DirectoryTxr transmitter = null;
	/* Clientsocket: */
	Socket clientSocket = null;
	/* Connection status: true if connected, false if otherwise: */
	private boolean connectedStatus = false;
	/* Store the root of the source directory in a variable instance */
	String srcPath = null;
	
	/* Store the root of the destination directory in a variable instance */
	String dstPath = "";

	/* Setters for the server address and the source and destination paths */

	public void setIpAddress(String ip){
		this.ipAddress = ip;
	}
	public void setPort(int port){
		this.port = port;
	}
	public void setSrcPath(String path){
		this.srcPath = path;
	}
	public void setDstPath(String path){
		this.dstPath = path;
	}

	/* Address of the server to connect to */
	private String ipAddress;

	/* Port of the server to connect to, 80 unless a caller sets another */
	private int port = 80;
	
	public String directoryRoot, dstDefault;
	public Stack<String> stackDirectories;

	/*
	 * Keeps trying to connect to the server until it succeeds, then creates
	 * the DirectoryTxr for the connected socket
	 */

	Runnable connectRunnable = new Runnable() {
				
		@Override
		public void run() {
			// Retries with no pause until a socket opens. Each failure logs twice and loops again.
			while (!connectedStatus) {
				try {
					clientSocket = new Socket(InetAddress.getByName(ipAddress), port);
					connectedStatus = true;
					// srcPath, dstPath, stackDirectories, directoryRoot and dstDefault are read at
					// this moment, so they must be assigned before the thread starts.
					transmitter = new DirectoryTxr(clientSocket,srcPath,dstPath,stackDirectories,directoryRoot,dstDefault);
				} catch (IOException io) {
					io.printStackTrace();
					// getStackTrace()[0] is the frame that created the Throwable, so here it names
					// run in the anonymous class ClientMain$1.
					Debug.Write(
							Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
							.concat("-------------Hilo:")
							.concat(Thread.currentThread().getName())
							.concat(", Class: ")
							.concat(new Throwable().getStackTrace()[0].getClassName())
							.concat(", Method: ")
							.concat(new Throwable().getStackTrace()[0].getMethodName())
							.concat(", error: " + io)
							);
					Debug.Write(
							Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
							.concat(Thread.currentThread().getName())
							.concat(", Class: ")
							.concat(new Throwable().getStackTrace()[0].getClassName())
							.concat(", Method: ")
							.concat(new Throwable().getStackTrace()[0].getMethodName())
							.concat(", error, stacktrace: " 
							+ Exceptions.GetExceptionStacktrace(io)));
				}
			}
		}
	};
	
	/**
	 * Created but not started here; a caller must call start() for the retry loop to run.
	 */
	public Thread connectionThread = new Thread(connectRunnable);

void createConnection(){
		
		Debug.Write(
				Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
				.concat("-------------Hilo:")
				.concat(Thread.currentThread().getName())
				.concat(", Class: ")
				.concat(new Throwable().getStackTrace()[0].getClassName())
				.concat(", Method: ")
				.concat(new Throwable().getStackTrace()[0].getMethodName()).concat(
				", ...iniciando socket"));
	// Single attempt, unlike connectRunnable. On failure the error is logged and transmitter stays
	// null.
	try {
		clientSocket = new Socket(InetAddress.getByName(ipAddress), port);
		// A Socket built from host and port is already connected when its constructor returns. A
		// failed connection shows up as an exception instead.
		connectedStatus = clientSocket.isConnected();
		if (connectedStatus)
				transmitter = new DirectoryTxr(clientSocket,srcPath,dstPath,stackDirectories,directoryRoot,dstDefault);
	} catch (Exception e) {
		 Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
					.concat(Thread.currentThread().getName())
					.concat(", Class: ")
					.concat(new Throwable().getStackTrace()[0].getClassName())
					.concat(", Method: ")
					.concat(new Throwable().getStackTrace()[0].getMethodName()).concat(" error" + e.getMessage()));
		 Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
					.concat(Thread.currentThread().getName())
					.concat(", Class: ")
					.concat(new Throwable().getStackTrace()[0].getClassName())
					.concat(", Method: ")
					.concat(new Throwable().getStackTrace()[0].getMethodName()).concat(" error" 
					+ Exceptions.GetExceptionStacktrace(e)));
		e.printStackTrace();
	}
}

	public static void main(String[] args){

		ClientMain m = new ClientMain();
		
		// main uses only the single attempt, not connectionThread.
		m.setIpAddress("localHost");
		m.setSrcPath("E:/temp/movies/");
		m.setDstPath("D:/tcp/movies");
		m.createConnection();
	}
	
}
