/*
 * Spawns and tracks child SpriteParticles nodes built from a stored configuration object. A caller
 * checks canCreateNode and then calls createNode, while update, paint, pause and resume each walk
 * the current node list. update removes the nodes it flagged on the previous call before flagging
 * again, so an inactive node leaves the list one update later. Parent links decide activity: a
 * node counts as inactive when neither its emission nor any emission reached through nested nodes
 * has a parent.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

import playn.core.TinyStack;

public class Emission {

	/**
	 * -1 means no limit on created nodes. Together with a missing or empty source, it also makes
	 * the emission count as empty.
	 */
	private int count = -1;
	private JMObject<JMNode> source;

	private List<SpriteParticles> nodes;
	private List<SpriteParticles> inactiveNodes;
	private int processedCount;
	private Emission parent;

	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains(CFG.COUNT)) {
			setCount(cfg.getInt(CFG.COUNT, -1));
		}
		if (cfg.contains(CFG.SOURCE)) {
			setSource(JMM.toObject(cfg.get(CFG.SOURCE)));
		}
	}

	/**
	 * Writes the count and source into a new object under the same keys that setup reads.
	 */
	public JMObject<JMNode> getConfig() {
		final JMObject<JMNode> cfg = new JMBasicObject<JMNode>();
		cfg.put(CFG.COUNT, getCount());
		cfg.put(CFG.SOURCE, getSource());
		return cfg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	void resetProcessedCount() {
		processedCount = 0;
	}

	public JMObject<JMNode> getSource() {
		return source;
	}

	public void setSource(JMObject<JMNode> source) {
		this.source = source;
	}

	public boolean isEmpty() {
		return count == -1 && (source == null || source.isEmpty());
	}

	public boolean isNotEmpty() {
		return !isEmpty();
	}

	private List<SpriteParticles> nodes() {
		if (nodes == null) {
			nodes = new ArrayList<SpriteParticles>();
		}
		return nodes;
	}

	private List<SpriteParticles> inactiveNodes() {
		if (inactiveNodes == null) {
			inactiveNodes = new ArrayList<SpriteParticles>();
		}
		return inactiveNodes;
	}

	private SpriteParticles createAndSetupSpriteParticles() {
		final SpriteParticles spriteParticles = new SpriteParticles();
		spriteParticles.setup(getSource());
		spriteParticles.init();
		return spriteParticles;
	}

	private boolean isInactive(SpriteParticles spriteParticles) {
		boolean inactive = false;

		// The stack is a shared field, so it is cleared first. The walk is depth-first and returns
		// as soon as it finds an emission with a parent.
		emissionStack.clearFast();
		emissionStack.push(spriteParticles.getEmission());

		do {
			final Emission current = emissionStack.pop();
			if (current.getParent() != null) {
				return inactive;
			} else if (current.isNotEmpty()) {
				for (SpriteParticles node : current.nodes()) {
					final Emission emission = node.getEmission();
					if (emission.getParent() == null) {
						emissionStack.push(emission);
					} else {
						return inactive;
					}
				}
			}
		} while (!emissionStack.isEmpty());

		return inactive = true;
	}

	boolean canCreateNode() {
		boolean canCreate = false;
		if (!isEmpty()) {
			int count = getCount();
			// Example: count 3 allows a new node while processedCount is 0, 1 or 2.
			// resetProcessedCount starts the tally again.
			if (count == -1 || count > processedCount) {
				canCreate = true;
			}
		}
		return canCreate;
	}

	SpriteParticles createNode() {
		final SpriteParticles spriteParticles = createAndSetupSpriteParticles();
		nodes().add(spriteParticles);
		processedCount++;
		return spriteParticles;
	}

	void clearNodes() {
		nodes().clear();
	}

	void update() {
		final List<SpriteParticles> nodes = nodes();
		if (!nodes.isEmpty()) {
			final List<SpriteParticles> inactiveNodes = inactiveNodes();
			nodes.removeAll(inactiveNodes);
			inactiveNodes.clear();

			final int size = nodes.size();
			for (int i = 0; i < size; i++) {
				final SpriteParticles node = nodes.get(i);
				if (isInactive(node)) {
					inactiveNodes.add(node);
				}
			}
		}
	}

	void paint(G2D g) {
		final List<SpriteParticles> nodes = nodes();
		final int size = nodes.size();
		for (int i = 0; i < size; i++) {
			nodes.get(i).paint(g);
		}
	}

	void pause() {
		final List<SpriteParticles> nodes = nodes();
		final int size = nodes.size();
		for (int i = 0; i < size; i++) {
			nodes.get(i).pause();
		}
	}

	void resume() {
		final List<SpriteParticles> nodes = nodes();
		final int size = nodes.size();
		for (int i = 0; i < size; i++) {
			nodes.get(i).resume();
		}
	}

	void setParent(Emission parent) {
		this.parent = parent;
	}

	Emission getParent() {
		return parent;
	}

	interface CFG {
		String COUNT = "count";
		String SOURCE = "source";
	}

	/**
	 * One stack instance is reused by every isInactive call on this emission. createBuffer
	 * supplies the typed arrays that hold its elements.
	 */
	private TinyStack<Emission> emissionStack = new TinyStack<Emission>() {
		@Override
		protected Emission[] createBuffer(int size) {
			return new Emission[size];
		}
	};

}
