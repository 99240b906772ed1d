/*
 * Holds an integer condition value, stored as text in the inherited value field and limited to
 * every integer from min to max, and compares an input number against it using the operator from
 * getOperator.
 */
package tw.org.taltalix.rbm;

import org.apache.log4j.Logger;

public abstract class NumericCondition extends RuleCondition {
	private static final Logger logger=Logger.getLogger(NumericCondition.class);
	protected String name="NumericCondition";
	protected int min=0, max=0;
	protected Integer[] values;
	public NumericCondition(String name){
		// With both bounds 0 the acceptable list is the single value 0.
		this(name,0,0);
	}
	public NumericCondition(String name, int min, int max){
		this.name=name;
		this.min=min;
		this.max=max;
		createAllValues();
		// The list is built before the first value is taken from it, so max must be at least min
		// or values[0] does not exist.
		setValue(values[0]);
	}
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Class<Integer> getValueClass() {
		return Integer.class;
	}

	@Override
	public void setValue(Object val){
		// Values of any other type are ignored, so the previous value stays.
		if(val instanceof Integer){
			value=val.toString();
		}else if(val instanceof String){
			int temp=Integer.parseInt((String)val); //if not correct format, throw exception
			value=String.valueOf(temp);
		}
	}

	@Override
	public Integer getValue() {
		return Integer.parseInt(value);
	}


	@Override
	public Object[] getAcceptableValues() {
		return values;
	}
	/**
	 * Fills min..max inclusive: min 3 and max 5 give [3, 4, 5].
	 */
	private void createAllValues(){
		values=new Integer[max-min+1];
		for(int i=0;i<values.length;i++){
			values[i]=new Integer(min+i);
		}
	}
	public int getMax(){
		return max;
	}
	public int getMin(){
		return min;
	}
	/**
	 * The input is the left operand: with GREATER_THAN and a value of 5, input 7 gives true and
	 * input 5 gives false.
	 */
	public boolean compareWith(int input){
		Operator op=getOperator();
		boolean rtn=false;
		int value=getValue();
		switch(op){
		case EQUAL:
			if(input==value) rtn=true;
			break;
		case GREATER_EQUAL:
			if(input>=value) rtn=true;
			break;
		case GREATER_THAN:
			if(input>value) rtn=true;
			break;
		case SMALLER_EQUAL:
			if(input<=value) rtn=true;
			break;
		case SMALLER_THAN:
			if(input<value) rtn=true;
			break;
		case NOT_EQUAL:
			if(input!=value) rtn=true;
			break;
		}
		logger.debug(input+" "+op+"  "+value+"  is "+rtn);
		return rtn;
	}
}
