package com.fenrovo.flowers;

import android.content.Context;
import android.graphics.Color;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A meadow: the backdrop on the horizon, rows of grass and swaying flowers on the ground from
 * startZ to startZ + plantMaxDistance, and particles. At depth z the view is |z| * 0.415 high and
 * |z| * aspect * 0.415 wide on each side of its centre.
 */
public abstract class FlowerEngine extends OpenGLEngine {
	static final int LIGHT = 0xFFB0B0B0;
	
	public FlowerHelper helper;
	public FlowerSettings fs;
	public boolean initialized;
	public float maxHorizonLevel, birdsNearZ, birdsFarZ, birdSize, featherSize;
	public float startZ = 1f, plantMaxDistance, grassXDistance = 0.5f;
	public int flowerColor;
	public Image background;
	/** flowers is null until the next frame loads and plants them. */
	public Image[] grass, particleImages, flowers;
	public List<Particle> grassList, flowerList, particles = new ArrayList<>();
	Context context;
	
	public void registerHelper(FlowerHelper helper){
		this.helper = helper;
	}
	
	public void registerSettings(FlowerSettings settings){
		fs = settings;
		fs.load();
	}
	
	public void start(Context c){
		context = c;
	}
	
	/** Makes one particle of the kind this engine shows. */
	public abstract Particle createParticle();
	
	public float getMaxDistance(){
		return 10f;
	}
	
	@Override
	public void init(GL10 gl){
		super.init(gl);
		fs.swayLevel = 5;
		maxHorizonLevel = 0.5f;
		birdsNearZ = 5f;
		birdsFarZ = 30f;
		birdSize = 0.2f;
		featherSize = 0.15f;
		plantMaxDistance = getMaxDistance();
		load(gl, background = helper.getBackgroundImage(0));
		load(gl, grass = helper.getGrassImages(0));
		load(gl, particleImages = helper.getParticleImages(0));
		initialized = true;
	}
	
	void load(GL10 gl, Image... images){
		for (Image image : images){
			image.load(gl, context);
		}
	}
	
	@Override
	public void draw(GL10 gl){
		super.draw(gl);
		if (flowers == null){
			// Planted here, where the view's size is known and textures load.
			maxOffsetX = getX(1f, startZ + plantMaxDistance, 0f);
			plantGrass();
			load(gl, flowers = helper.getFlowerImages(fs.flowerModel));
			rearrangeFlowers();
			while (particles.size() < fs.particleCount){
				Particle p = createParticle();
				p.init();
				particles.add(p);
			}
		}
		initFlowerDraw();
		
		float far = startZ + plantMaxDistance;
		gl.glLoadIdentity();
		gl.glTranslatef(-realOffsetX, getY(maxHorizonLevel, far, 0f), -far);
		gl.glScalef(2 * (getX(1f, far, 0f) + maxOffsetX), 2 * getY(1f, far, 0f), 1f);
		gl.glTranslatef(0f, background.height / 2, 0f);
		background.draw(gl);
		
		for (Particle p : grassList){
			drawPlant(gl, p, 0f);
		}
		for (Particle p : flowerList){
			p.plane.setColor(flowerColor);
			drawPlant(gl, p, fs.swayLevel * 0.2f * (float)Math.sin(2 * Math.PI * millis * ((FlowerImage)p.plane).swaySpeed + p.x));
		}
		for (Particle p : particles){
			p.tick();
			p.draw(gl);
		}
	}
	
	/** Draws p's plane standing on (x, y, z), turned by angle degrees about its foot. */
	void drawPlant(GL10 gl, Particle p, float angle){
		gl.glLoadIdentity();
		gl.glTranslatef(p.x - realOffsetX, p.y, p.z);
		gl.glRotatef(angle, 0f, 0f, 1f);
		gl.glTranslatef(0f, p.plane.height / 2, 0f);
		p.plane.draw(gl);
	}
	
	Particle plant(Image plane, float x, float z){
		Particle p = new Particle();
		p.plane = plane;
		p.x = x;
		p.z = z;
		p.y = getPlantY(p);
		return p;
	}
	
	/** Rows from the farthest to the nearest, across the view's width wherever it scrolls. */
	public void plantGrass(){
		List<Particle> list = new ArrayList<>();
		for (int row = fs.grassRowCount - 1; row >= 0; row--){
			float z = -startZ - plantMaxDistance * (row + 0.5f) / fs.grassRowCount;
			float half = maxOffsetX + getX(1f, z, 0f);
			for (float x = -half; x <= half; x += grassXDistance){
				list.add(plant(grass[rand.nextInt(grass.length)], x, z));
			}
		}
		grassList = list;
	}
	
	/** Plants the flowers anew at random places, each image picked by its frequency. */
	public void rearrangeFlowers(){
		double total = 0;
		for (Image image : flowers){
			total += ((FlowerImage)image).frequency;
		}
		List<Particle> list = new ArrayList<>();
		for (int i = 0; i < fs.flowerCount && flowers.length > 0; i++){
			double pick = rand.nextDouble() * total;
			int k = 0;
			while (k < flowers.length - 1 && (pick -= ((FlowerImage)flowers[k]).frequency) >= 0){
				k++;
			}
			float z = -startZ - rand.nextFloat() * plantMaxDistance;
			list.add(plant(flowers[k], (rand.nextFloat() * 2 - 1) * (maxOffsetX + getX(1f, z, 0f)), z));
		}
		list.sort((a, b) -> Float.compare(a.z, b.z));
		flowerList = list;
	}
	
	public void initFlowerDraw(){
		flowerColor = fs.silhouette ? Color.BLACK : LIGHT;
	}
	
	/** The x at share p of the view's width at depth z, pushed out by half of w. */
	public float getX(float p, float z, float w){
		return (2 * p - 1) * (Math.abs(z) * aspect * 0.415f + w / 2);
	}
	
	/** The y at share p of the view's height at depth z, pushed out by half of h. */
	public float getY(float p, float z, float h){
		return (2 * p - 1) * (Math.abs(z) * 0.415f + h / 2);
	}
	
	public boolean isVisible(Particle p){
		return Math.abs(p.x - realOffsetX) <= getX(1f, p.z, p.plane.width);
	}
	
	/** The ground rises from the view's bottom at startZ to maxHorizonLevel at the far edge. */
	public float getPlantY(Particle p){
		return getY(maxHorizonLevel * (-p.z - startZ) / plantMaxDistance, p.z, 0f);
	}
}
