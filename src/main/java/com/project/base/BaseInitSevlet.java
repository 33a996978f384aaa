/*
 * Runs six setup steps in order when the servlet starts, each in its own try block, so a failed
 * step prints "failure." and the next step still runs. It reads the client servlet list location,
 * sets WORKDIR to the web app's real root path, and sets CLASSPATH to WORKDIR plus
 * "WEB-INF/classes". It then reloads Logback from a file under that path, builds a Spring context
 * that is shared through BaseHttpServlet.ctx and AppContextHelp, and fills the static servletList.
 * Steps 3 and 4 build on the path from step 2, and step 6 depends on the path read in step 1.
 * destroy closes the context built in step 5.
 */
package com.project.base;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import com.lxt2.common.base.BaseHttpServlet;
import com.lxt2.common.common.model.ServletModel;
import com.lxt2.common.common.util.AppContextHelp;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class  BaseInitSevlet extends HttpServlet{
	private static final long serialVersionUID = 8219592904788285473L;
	protected static final Log _logger = LogFactory.getLog(BaseHttpServlet.class);
	/**
	 * Static, so all instances share it; registerSevlet keeps URL patterns unique in it, and
	 * BaseRedirectSevlet searches it in list order for each request.
	 */
	public static List<ServletModel> servletList = new ArrayList<ServletModel>();
	/**
	 * Holds whatever the "ClientServletConfigList" init parameter gave in step 1;
	 * clientServletInit passes it to ServletModel.getSevList.
	 */
	public static String clientSevletPath = "";
	
	@Override
	public void init() throws ServletException {
		try{

			try{
				System.out.print("1、SERVLET PATH SETTING...");
				clientSevletPath = this.getInitParameter("ClientServletConfigList");
				System.out.println("   success.");
			}catch(Exception e){
				System.out.println("   failure.");
				System.out.println(e.getMessage());
			}
			String _path = "";
			try{
				System.out.print("2、WORKDIR SETTING...");
				_path = this.getServletContext().getRealPath("/");		
				// The trailing separator lets step 3 append "WEB-INF/classes" directly, e.g.
				// "/opt/app" becomes "/opt/app/" and then "/opt/app/WEB-INF/classes".
				if(_path.endsWith("/") == false && _path.endsWith("\\") == false){
					_path += "/";
				}
				System.setProperty("WORKDIR",_path);
				System.out.println("   success.");
			}catch(Exception e){
				System.out.println("   failure.");
				System.out.println(e.getMessage());
			}
			
			String _classPath = "";
			try{
				System.out.print("3、CLASSPATH SETTING...");
				_classPath = _path + "WEB-INF/classes";		
				System.setProperty("CLASSPATH",_classPath);
				System.out.println("   success.");
			}catch(Exception e){
				System.out.println("   failure.");
				System.out.println(e.getMessage());
			}

			
			try{
				System.out.print("4、LOG CONFIGFILE SETTING...");
				// No separator is added here, so the "slf4j-init-file" parameter must start with
				// "/", e.g. "/logback.xml" gives ".../WEB-INF/classes/logback.xml".
				String _logFilePath = _classPath + this.getInitParameter("slf4j-init-file");
				initSlf4j(_logFilePath);
				System.out.println("   success.");
			}catch(Exception e){
				System.out.println("   failure.");
				System.out.println(e.getMessage());
			}
			
			try{
				System.out.print("5、APPLICATIONCONTEXT SETTING...");				
				// The "ContextConfig" parameter is read as a classpath resource location, not a
				// file path.
				BaseHttpServlet.ctx = new ClassPathXmlApplicationContext(this.getInitParameter("ContextConfig"));				
				AppContextHelp.setCtx(BaseHttpServlet.ctx);
				System.out.println("   success.");
			}catch(Exception e){
				_logger.error(e.getMessage(), e);
				System.out.println("   failure.");
				System.out.println(e.getMessage());	
			}
			
			try{
				System.out.print("6、CLIENT SERVLETLIST SETTING...");
				clientServletInit();
				System.out.println("   success.");
			}catch(Exception e){
				_logger.error(e.getMessage(), e);
				System.out.println("   failure.");
				System.out.println(e.getMessage());	
			}
			
		}catch(Exception e){
			_logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Resets the Logback context, which drops any appenders and loggers configured so far, then
	 * loads the Joran XML file; the cast fails with ClassCastException unless Logback is the SLF4J
	 * binding, and step 4 catches that.
	 */
	private void initSlf4j(String filePath) throws Exception{
		LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(lc);
        lc.reset();
        configurator.doConfigure(filePath);
	}
    
    
	@Override
	public void destroy() {
		// closes the context of step 5; it is null when that step failed
		if(BaseHttpServlet.ctx instanceof ClassPathXmlApplicationContext){
			((ClassPathXmlApplicationContext) BaseHttpServlet.ctx).close();
		}
	}
	
	

	/**
	 * Registers the parsed entries in list order, so when two entries share a URL pattern, the
	 * later one replaces the earlier one in place.
	 */
	public static void clientServletInit() throws Exception{
		
		List<ServletModel> _sevList = ServletModel.getSevList(clientSevletPath);
		for(int i=0;i<_sevList.size();i++){		
			registerSevlet(_sevList.get(i));
		}
		
	}
	
	
	// Adds the servlet, or replaces an already registered one with the same URL pattern.
	public static void registerSevlet(ServletModel servletModel) throws Exception{
		
		int _size = servletList.size();
		if(_size > 0){
			
			// Linear scan for an equal URL pattern; replacing at the found index keeps the list
			// order that the redirect servlet relies on for first-match dispatch.
			int _position = -1;
			for(int i=0;i<_size;i++){
				ServletModel _servletModel = servletList.get(i);
				if(servletModel.getUrlParttern().equals(_servletModel.getUrlParttern())){
					_position = i;
					break;
				}
			}
			
			if(_position == -1){
				servletList.add(servletModel);
			}else{
				servletList.set(_position, servletModel);
			}
			
		}else{
			servletList.add(servletModel);
		}
		
		
		
	}
	
	
	
}
