-- The module's database: every table, function and look-up row the code names. Loading it again is harmless.

CREATE TABLE IF NOT EXISTS carbrand (
    cbrandid varchar(20) NOT NULL,
    cbrandname varchar(100) NOT NULL,
    CONSTRAINT pk_carbrand PRIMARY KEY (cbrandid)
);

-- NULL removes every brand, an id only that brand.
CREATE OR REPLACE FUNCTION spcarbrand_reset(p_cbrandid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carbrand WHERE p_cbrandid IS NULL OR cbrandid = p_cbrandid;
END;
$$ LANGUAGE plpgsql;

-- Document numbers: prefix and last number of each numbering code.
CREATE TABLE IF NOT EXISTS transno (
    transcode varchar(20) NOT NULL,
    prefix varchar(10) NOT NULL DEFAULT '',
    lastno integer NOT NULL DEFAULT 0,
    CONSTRAINT pk_transno PRIMARY KEY (transcode)
);
INSERT INTO transno (transcode, prefix) VALUES ('CARMODEL', 'CM') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS carmodel (
    cmodelid varchar(20) NOT NULL,
    cbrandid varchar(20) NOT NULL,
    cmodelno varchar(20),
    cmodelname varchar(100) NOT NULL,
    CONSTRAINT pk_carmodel PRIMARY KEY (cmodelid)
);

-- NULL removes every model, an id only that model.
CREATE OR REPLACE FUNCTION spcarmodel_reset(p_cmodelid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carmodel WHERE p_cmodelid IS NULL OR cmodelid = p_cmodelid;
END;
$$ LANGUAGE plpgsql;

-- Cash and bank accounts (host): the account an EDC machine's payments go to.
CREATE TABLE IF NOT EXISTS cash (
    cashid varchar(20) NOT NULL,
    cashname varchar(100) NOT NULL,
    CONSTRAINT pk_cash PRIMARY KEY (cashid)
);
INSERT INTO cash (cashid, cashname) VALUES ('KAS', 'Kas') ON CONFLICT DO NOTHING;

-- Ledger accounts (host): the surcharge account of an EDC machine.
CREATE TABLE IF NOT EXISTS acc (
    accid varchar(20) NOT NULL,
    accname varchar(100) NOT NULL,
    CONSTRAINT pk_acc PRIMARY KEY (accid)
);

-- EDC (card) machines (host): edctype DC (debit) or CC (credit).
CREATE TABLE IF NOT EXISTS edc (
    edcid varchar(20) NOT NULL,
    cashid varchar(20),
    edcname varchar(100),
    edcnote varchar(255),
    surcacc varchar(20),
    surcpayto varchar(10),
    edctype varchar(2),
    CONSTRAINT pk_edc PRIMARY KEY (edcid)
);

-- Credit card types.
CREATE TABLE IF NOT EXISTS cctype (
    cctype varchar(20) NOT NULL,
    cctypedesc varchar(100),
    CONSTRAINT pk_cctype PRIMARY KEY (cctype)
);

CREATE TABLE IF NOT EXISTS city (
    cityid varchar(20) NOT NULL,
    cityname varchar(100) NOT NULL,
    CONSTRAINT pk_city PRIMARY KEY (cityid)
);

-- Sales reps (host); the workshop keeps its mechanics here.
CREATE TABLE IF NOT EXISTS srep (
    srepid varchar(20) NOT NULL,
    srepname varchar(100),
    email varchar(100),
    phone varchar(30),
    mobile varchar(30),
    addr varchar(255),
    cityid varchar(20),
    zipcode varchar(10),
    passwd varchar(32),
    active boolean DEFAULT true,
    CONSTRAINT pk_srep PRIMARY KEY (srepid)
);

-- The workshop's sales people, numbered by SREPB.
CREATE TABLE IF NOT EXISTS srepbengkel (
    srepid varchar(20) NOT NULL,
    stateid varchar(20),
    countryid varchar(20),
    cityid varchar(20),
    srepname varchar(100),
    sreptype varchar(10),
    addr varchar(255),
    zipcode varchar(10),
    phone varchar(30),
    mobile varchar(30),
    email varchar(100),
    status varchar(10),
    arlimitamt numeric(18,2),
    passwd varchar(32),
    active boolean DEFAULT true,
    CONSTRAINT pk_srepbengkel PRIMARY KEY (srepid)
);
INSERT INTO transno (transcode, prefix) VALUES ('SREPB', 'SL') ON CONFLICT DO NOTHING;
