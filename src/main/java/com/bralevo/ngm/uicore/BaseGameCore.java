/*
 * Base for games whose startup is driven by loading a project: init registers scenes, then loads
 * the project named in the constructor through the loader. When the loader reports the module
 * loaded, failed config files are logged. Project.setup with the loaded config, followed by
 * startGame, is then scheduled through Project.runLater.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

public abstract class BaseGameCore extends GameCore {
	
	public BaseGameCore(GameClient client, String jmp){
		super(client);
		this.project = jmp;
	}
	
    @Override
    public void init() {
        registerScenes();
        loader().load(project);        
    }
    
    protected ProjectLoader loader() {
    	return new JMPLoader(this);
    }
    
    protected abstract void registerScenes();

	protected abstract void startGame();
	
	private String project;
	
	public static class JMPLoader extends ProjectLoader {
	    
        BaseGameCore gameCore;
		
		public JMPLoader(BaseGameCore gameCore) {
            this.gameCore = gameCore;
            
        }

		@Override
		public void onModuleLoaded(JMObject<JMNode> module, final JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch) {
			// Load failures are only logged, and setup and startGame are still scheduled with the
			// config that did arrive.
			if (batch.hasFails()) {
				proceedLoadErrors(batch);
			}
			
			Project.runLater(new Runnable() {
				
				@Override
				public void run() {
					Project.setup(config);
					gameCore.startGame();
					
				}
			});
		}
		
		protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
			for (String path : batch.getKeys()) {
				Future<JMObject<JMNode>> future = batch.getItem(path);
				// Only entries whose future holds an exception are reported, each with its path
				// and the exception.
				if (future.hasException()) {
					Logger.error("Config file " + path + " wasn't loaded correctly", future.exception());
				}
			}
		}
	}
	
}
